/*
 * Checked exception with no message, fields or methods of its own.
 */
package unnamed;

public class PlatformException extends Exception {
}
