/*
 * A plain stand-in for the phone's address book (javax.microedition.pim), which MicroEmulator
 * lacks. See PIM for the contacts file.
 */
package javax.microedition.pim;

/** Thrown when a contact is asked for a field this address book does not keep. */
public class UnsupportedFieldException extends RuntimeException {
    public UnsupportedFieldException(String message) {
        super(message);
    }
}
