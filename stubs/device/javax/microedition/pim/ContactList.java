/*
 * A plain stand-in for the phone's address book (javax.microedition.pim), which MicroEmulator
 * lacks. See PIM for the contacts file and its format.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

public class ContactList implements PIMList {
    private static final int[] FIELDS = { 106, 115, 103, 100, 101 };
    private static final String[] FIELD_NAMES = { "NAME", "TEL", "EMAIL", "ADDR", "BIRTHDAY" };
    private static final int[] ATTRIBUTES = { 4, 8, 16, 32, 64, 256, 512 };
    private static final String[] ATTRIBUTE_NAMES = { "fax", "home", "mobile", "other", "pager", "sms", "work" };

    private final String path;
    private final Vector contacts = new Vector();
    private boolean closed;

    /** Reads the contacts file; a null path or a missing file gives no contacts. */
    ContactList(String path) throws PIMException {
        this.path = path;
        if (path == null || !new File(path).exists()) {
            return;
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                Contact contact = null;
                String line;
                for (int n = 1; (line = in.readLine()) != null; n++) {
                    if (line.trim().length() == 0) {
                        contact = null;
                        continue;
                    }
                    if (line.startsWith("#")) {
                        continue;
                    }
                    if (contact == null) {
                        contact = new Contact(this);
                        contacts.addElement(contact);
                    }
                    readLine(contact, line, n);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new PIMException("Cannot read " + path + ": " + e);
        }
    }

    private void readLine(Contact contact, String line, int n) throws PIMException {
        int colon = line.indexOf(':');
        String key = colon < 0 ? line : line.substring(0, colon);
        String attribute = null;
        if (key.indexOf(';') >= 0) {
            attribute = key.substring(key.indexOf(';') + 1).trim();
            key = key.substring(0, key.indexOf(';'));
        }
        int field = indexOf(FIELD_NAMES, key.trim());
        int attr = attribute == null ? 0 : indexOf(ATTRIBUTE_NAMES, attribute);
        if (colon < 0 || field < 0 || attr < 0) {
            throw new PIMException(path + " line " + n + ": cannot read \"" + line + "\"");
        }
        String text = line.substring(colon + 1);
        attr = attribute == null ? 0 : ATTRIBUTES[attr];
        try {
            switch (FIELDS[field]) {
                case 106:
                case 100:
                    String[] parts = split(text);
                    String[] value = new String[stringArraySize(FIELDS[field])];
                    for (int i = 0; i < parts.length && i < value.length; i++) {
                        value[i] = parts[i].length() == 0 ? null : parts[i];
                    }
                    contact.add(FIELDS[field], attr, value);
                    break;
                case 101:
                    contact.add(101, attr, new Long(Long.parseLong(text.trim())));
                    break;
                default:
                    contact.add(FIELDS[field], attr, split(text)[0]);
            }
        } catch (NumberFormatException e) {
            throw new PIMException(path + " line " + n + ": not a date \"" + text + "\"");
        }
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Splits at each ';' that is not escaped, undoing the escapes. */
    private static String[] split(String text) {
        Vector parts = new Vector();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                c = text.charAt(++i);
                sb.append(c == 'n' ? '\n' : c);
            } else if (c == ';') {
                parts.addElement(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }
        parts.addElement(sb.toString());
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    private static String escape(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; s != null && i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == ';') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c != '\r') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void checkOpen() throws PIMException {
        if (closed) {
            throw new PIMException("The list is closed");
        }
    }

    public Contact createContact() {
        return new Contact(this);
    }

    public Enumeration items() throws PIMException {
        checkOpen();
        return ((Vector) contacts.clone()).elements();
    }

    public Enumeration items(String matching) throws PIMException {
        checkOpen();
        String text = matching.toLowerCase();
        Vector found = new Vector();
        for (int c = 0; c < contacts.size(); c++) {
            Contact contact = (Contact) contacts.elementAt(c);
            boolean match = false;
            Enumeration e = contact.fields.elements();
            while (!match && e.hasMoreElements()) {
                Vector values = (Vector) e.nextElement();
                for (int i = 0; !match && i < values.size(); i++) {
                    Object value = ((Object[]) values.elementAt(i))[0];
                    String[] strings = value instanceof String[] ? (String[]) value
                            : value instanceof String ? new String[] { (String) value } : new String[0];
                    for (int j = 0; j < strings.length; j++) {
                        match = match || (strings[j] != null && strings[j].toLowerCase().indexOf(text) >= 0);
                    }
                }
            }
            if (match) {
                found.addElement(contact);
            }
        }
        return found.elements();
    }

    public boolean isSupportedField(int field) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == field) {
                return true;
            }
        }
        return false;
    }

    /** Attributes are kept for phone numbers only. */
    public boolean isSupportedAttribute(int field, int attribute) {
        for (int i = 0; field == 115 && i < ATTRIBUTES.length; i++) {
            if (ATTRIBUTES[i] == attribute) {
                return true;
            }
        }
        return false;
    }

    public int stringArraySize(int field) {
        if (field == 106) {
            return 5;
        }
        if (field == 100) {
            return 7;
        }
        throw new IllegalArgumentException("Field " + field + " is not a string array");
    }

    public void close() throws PIMException {
        checkOpen();
        closed = true;
    }

    /** Adds the contact if it is new, then writes every contact to the file. */
    void commit(Contact contact) throws PIMException {
        checkOpen();
        if (!contacts.contains(contact)) {
            contacts.addElement(contact);
        }
        if (path == null) {
            // With no contacts property the contact is only added in memory, so it is gone from
            // the next opening of the list.
            return;
        }
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
            try {
                for (int c = 0; c < contacts.size(); c++) {
                    Contact each = (Contact) contacts.elementAt(c);
                    for (int f = 0; f < FIELDS.length; f++) {
                        Vector values = (Vector) each.fields.get(new Integer(FIELDS[f]));
                        for (int i = 0; values != null && i < values.size(); i++) {
                            Object[] entry = (Object[]) values.elementAt(i);
                            out.write(FIELD_NAMES[f]);
                            int attr = ((Integer) entry[1]).intValue();
                            for (int a = 0; a < ATTRIBUTES.length; a++) {
                                if ((attr & ATTRIBUTES[a]) != 0) {
                                    out.write(";" + ATTRIBUTE_NAMES[a]);
                                    break;
                                }
                            }
                            out.write(":");
                            if (entry[0] instanceof String[]) {
                                String[] parts = (String[]) entry[0];
                                for (int p = 0; p < parts.length; p++) {
                                    out.write((p > 0 ? ";" : "") + escape(parts[p]));
                                }
                            } else {
                                out.write(entry[0] instanceof String ? escape((String) entry[0]) : entry[0].toString());
                            }
                            out.write("\n");
                        }
                    }
                    out.write("\n");
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new PIMException("Cannot write " + path + ": " + e);
        }
    }
}
