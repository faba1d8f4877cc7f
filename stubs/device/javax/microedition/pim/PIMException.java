/*
 * A plain stand-in for the phone's address book (javax.microedition.pim), which MicroEmulator
 * lacks. See PIM for the contacts file.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
