/*
 * A plain stand-in for the phone's address book (javax.microedition.pim), which MicroEmulator
 * lacks. See PIM for the contacts file.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    Enumeration items() throws PIMException;

    /** The items with a text value that contains the given text, ignoring case. */
    Enumeration items(String matching) throws PIMException;

    boolean isSupportedField(int field);

    boolean isSupportedAttribute(int field, int attribute);

    int stringArraySize(int field);

    void close() throws PIMException;
}
