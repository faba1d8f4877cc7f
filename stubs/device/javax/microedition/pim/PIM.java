/*
 * A plain stand-in for the phone's address book (javax.microedition.pim), which MicroEmulator
 * lacks. Only the members the app calls are here.
 *
 * The contacts live in a UTF-8 text file named by the system property "handivi.contacts". No
 * property, or no file, is an empty address book. Each opening of the list reads the file; each
 * Contact.commit() writes the whole list back to it (the file is created if needed).
 *
 * File format: one field per line, a blank line between contacts, '#' starts a comment line.
 *   NAME:family;given;other;prefix;suffix
 *   TEL;mobile:+15551234        (attribute: home, fax, mobile, other, pager, sms or work; optional)
 *   EMAIL:ann@example.org
 *   ADDR:pobox;extra;street;locality;region;postalcode;country
 *   BIRTHDAY:315532800000       (milliseconds since 1970)
 * Parts of NAME and ADDR may be left empty; inside a value "\;" is a semicolon, "\\" a backslash
 * and "\n" a line break. Several TEL and EMAIL lines may follow each other.
 */
package javax.microedition.pim;

public class PIM {
    private static PIM instance = new PIM();

    private PIM() {
    }

    public static PIM getInstance() {
        return instance;
    }

    /** Type 1 is the contact list; the mode (1 read, 2 write, 3 both) is not enforced. */
    public PIMList openPIMList(int type, int mode) throws PIMException {
        // Any other type gives PIMException here; JSR 75 throws IllegalArgumentException for an
        // invalid list type.
        if (type != 1) {
            throw new PIMException("Only the contact list is kept");
        }
        return new ContactList(System.getProperty("handivi.contacts"));
    }
}
