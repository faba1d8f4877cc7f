/*
 * Checked exception with no members of its own.
 */
package unnamed;

public class UnauthorizedException extends Exception {}
