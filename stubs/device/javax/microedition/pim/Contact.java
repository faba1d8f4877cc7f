/*
 * A plain stand-in for the phone's address book (javax.microedition.pim), which MicroEmulator
 * lacks. See PIM for the contacts file.
 */
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One contact. Fields: ADDR 100 and NAME 106 (string arrays), BIRTHDAY 101 (date), EMAIL 103
 * and TEL 115 (strings). Each value keeps its attribute bits (TEL: fax 4, home 8, mobile 16,
 * other 32, pager 64, sms 256, work 512).
 */
public class Contact {
    private final ContactList list;
    /** Field id -> Vector of {value, Integer attributes}. */
    final Hashtable fields = new Hashtable();

    Contact(ContactList list) {
        this.list = list;
    }

    private Vector values(int field) {
        if (!list.isSupportedField(field)) {
            throw new UnsupportedFieldException("Field " + field);
        }
        Vector v = (Vector) fields.get(new Integer(field));
        if (v == null) {
            v = new Vector();
            fields.put(new Integer(field), v);
        }
        return v;
    }

    private Object value(int field, int index) {
        return ((Object[]) values(field).elementAt(index))[0];
    }

    /**
     * Stores the value whatever the field's type; JSR 75 throws IllegalArgumentException when it
     * does not match the field's data type.
     */
    void add(int field, int attributes, Object value) {
        values(field).addElement(new Object[] { value, new Integer(attributes) });
    }

    public void addString(int field, int attributes, String value) {
        add(field, attributes, value);
    }

    public void addStringArray(int field, int attributes, String[] value) {
        add(field, attributes, value);
    }

    public void addDate(int field, int attributes, long value) {
        add(field, attributes, new Long(value));
    }

    public int countValues(int field) {
        return values(field).size();
    }

    public String getString(int field, int index) {
        return (String) value(field, index);
    }

    public String[] getStringArray(int field, int index) {
        return (String[]) value(field, index);
    }

    public long getDate(int field, int index) {
        return ((Long) value(field, index)).longValue();
    }

    public int getAttributes(int field, int index) {
        return ((Integer) ((Object[]) values(field).elementAt(index))[1]).intValue();
    }

    /** Adds the contact to its list and writes the list to the contacts file. */
    public void commit() throws PIMException {
        list.commit(this);
    }
}
