/*
 * Copies contacts between the device address book, through the PIM API, and JSON objects.
 * exportContacts adds each JSON contact as a new entry, filling name, phones, emails, address and
 * birthdate only where the list supports that field. importContacts walks the list, optionally
 * filtered by a pattern. It builds a JSON object for each contact with a non-blank name and hands
 * it to a callback until the callback returns false. Birthdates are seconds in JSON and
 * milliseconds in PIM. Each call opens and closes its own list.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.UnsupportedFieldException;

/**
 * Converts between PIM contacts and JSON-like JsonObject objects, in both directions.
 */
public class ContactsBridge {

    /**
     * Name array slots read in this order; position n pairs with nameKey(n), so slot 1 (given
     * name) becomes "given" and slot 0 (family name) becomes "family".
     */
    private byte[] nameIndexes = new byte[] { 1, 0, 2, 3, 4 };

    /**
     * Address slots read in this order, paired with addressKey(k): slot 6 "country", 1 "extra", 3
     * "locality", 4 "region", 5 "postal", 2 "street"; the PO box slot 0 is never read.
     */
    private byte[] addressIndexes = new byte[] { 6, 1, 3, 4, 5, 2 };

    public void exportContacts(JsonArray contacts) {
        PIM pim = PIM.getInstance();
        ContactList contactList = null;
        try {
            // Opens the contact list (PIM.CONTACT_LIST) for writing only (PIM.WRITE_ONLY).
            contactList = (ContactList) pim.openPIMList(1, 2);
            for (int n = 0; n < contacts.length(); n++) {
                JsonObject contactJson = contacts.getObject(n);
                Contact contact = contactList.createContact();
                if (contactList.isSupportedField(106) && contactJson.has("name")) {
                    JsonObject nameJson = contactJson.getObject("name");
                    // The array length comes from the list; if it is shorter than a slot index
                    // used below, addPart skips that part.
                    String[] lines = new String[contactList.stringArraySize(106)];

                    addPart(nameJson, lines, "family", 0);
                    addPart(nameJson, lines, "given", 1);
                    addPart(nameJson, lines, "other", 2);
                    addPart(nameJson, lines, "prefix", 3);
                    addPart(nameJson, lines, "suffix", 4);

                    contact.addStringArray(106, 0, lines);
                }

                if (contactList.isSupportedField(115) && contactJson.has("phone")) {
                    JsonObject phoneJson = contactJson.getObject("phone");

                    // Each phone type is a JSON array of numbers added with the matching PIM
                    // attribute bit; a type the list does not support is skipped whole.
                    addAttributeValues(contactList, contact, phoneJson, "home", 8);
                    addAttributeValues(contactList, contact, phoneJson, "fax", 4);
                    addAttributeValues(contactList, contact, phoneJson, "mobile", 16);
                    addAttributeValues(contactList, contact, phoneJson, "other", 32);
                    addAttributeValues(contactList, contact, phoneJson, "pager", 64);
                    addAttributeValues(contactList, contact, phoneJson, "sms", 256);
                    addAttributeValues(contactList, contact, phoneJson, "work", 512);
                }

                if (contactList.isSupportedField(103) && contactJson.has("emails")) {
                    JsonArray emailsJson = contactJson.getArray("emails");
                    for (int i = 0; i < emailsJson.length(); i++) {
                        contact.addString(103, 0, emailsJson.getString(i));
                    }
                }

                if (contactList.isSupportedField(100) && contactJson.has("addr")) {
                    JsonObject addrJson = contactJson.getObject("addr");
                    String[] lines = new String[contactList.stringArraySize(100)];

                    // Both "extra" and "other" go to slot 1, so when both are present they are
                    // joined with a space in that order, e.g. "Apt 2" and "Rear" give "Apt 2
                    // Rear".
                    addPart(addrJson, lines, "country", 6);
                    addPart(addrJson, lines, "extra", 1);
                    addPart(addrJson, lines, "locality", 3);
                    addPart(addrJson, lines, "other", 1);
                    addPart(addrJson, lines, "postal", 5);
                    addPart(addrJson, lines, "region", 4);
                    addPart(addrJson, lines, "street", 2);

                    contact.addStringArray(100, 0, lines);
                }

                if (contactList.isSupportedField(101) && contactJson.has("birthdate")) {
                    // JSON birthdate is in seconds and PIM dates are milliseconds, e.g. 86400
                    // becomes 86400000.
                    contact.addDate(101, 0, contactJson.getLong("birthdate") * 1000L);
                }

                contact.commit();
            }
        } catch (PIMException ex) {
            throw new RuntimeException(ex.toString());
        } catch (JsonException ex) {
            throw new RuntimeException(ex.toString());
        } finally {
            close(contactList);
        }
    }

    /**
     * Every contact the callback sees carries "name", "phone" and "addr" objects, even if empty,
     * plus "emails" and "birthdate" when present.
     */
    public void importContacts(String pattern, ContactHandler callback) {
        PIM pim = PIM.getInstance();
        ContactList contactList = null;
        try {
            // Opens the contact list for reading only (PIM.READ_ONLY).
            contactList = (ContactList) pim.openPIMList(1, 1);
            Enumeration e = null;
            // A null or blank pattern lists every contact; otherwise the list returns only
            // contacts with a field matching the trimmed pattern.
            if (pattern == null || pattern.trim().equals("")) {
                e = contactList.items();
            } else {
                e = contactList.items(pattern.trim());
            }
            while (e.hasMoreElements()) {
                Contact contact = (Contact) e.nextElement();
                String[] phones = null;
                String name = "";

                JsonObject contactJson = new JsonObject();
                try {
                    JsonObject nameJson = new JsonObject();
                    for (int n = 0; n < this.nameIndexes.length; n++) {
                        String fragment = getNamePart(contact, this.nameIndexes[n]);
                        if (fragment != null) {
                            // Parts are appended with a leading space and given name first, so
                            // given John and family Smith give " John Smith"; the callback
                            // receives it untrimmed.
                            name = new StringBuffer().append(name).append(" ").append(fragment).toString();

                            nameJson.put(nameKey(n), fragment);
                        }
                    }

                    contactJson.put("name", nameJson);
                    // A contact whose name parts are all missing or blank is skipped before its
                    // phones are read.
                    if (name.trim().equals("")) {
                        continue;
                    }
                    JsonObject phoneJson = new JsonObject();
                    Vector numbers = new Vector();
                    // Each non-blank number, trimmed, goes both into the flat phones array and
                    // under its type key in phoneJson.
                    for (int i = 0, c = contact.countValues(115); i < c; i++) {
                        String val = contact.getString(115, i);
                        if (val != null && !val.trim().equals("")) {
                            String v = val.trim();

                            numbers.addElement(v);

                            putValue(phoneJson, phoneType(contact, i), v);
                        }
                    }

                    contactJson.put("phone", phoneJson);

                    phones = new String[numbers.size()];
                    numbers.copyInto(phones);

                    for (int j = 0, cc = contact.countValues(103); j < cc; j++) {
                        String val = contact.getString(103, j);
                        if (val != null && !val.trim().equals("")) {
                            putValue(contactJson, "emails", val.trim());
                        }
                    }

                    JsonObject addrJson = new JsonObject();
                    String part;
                    if (contactList.isSupportedField(100)) {
                        for (int k = 0; k < this.addressIndexes.length; k++) {
                            part = getAddressPart(contact, this.addressIndexes[k]);
                            if (part != null) {
                                addrJson.put(addressKey(k), part);
                            }
                        }
                    }

                    contactJson.put("addr", addrJson);

                    // Birthdate is converted from PIM milliseconds to seconds, the unit
                    // exportContacts expects.
                    if (contactList.isSupportedField(101)) {
                        if (contact.countValues(101) > 0) {
                            contactJson.putLong("birthdate", contact.getDate(101, 0) / 1000L);
                        }
                    }

                    // A false return stops the walk early; the finally block still closes the
                    // list.
                    if (!callback.handleContact(name, phones, contactJson)) {
                        break;
                    }
                } catch (IndexOutOfBoundsException ex) {
                } catch (JsonException ex) {
                }
            }
        } catch (PIMException ex) {
            throw new RuntimeException(ex.toString());
        } finally {
            close(contactList);
        }
    }

    /** Closes a list opened here, whichever way its use ended. */
    private static void close(ContactList list) {
        if (list != null) {
            try {
                list.close();
            } catch (PIMException ex) {
            }
        }
    }

    /**
     * Returns null when the contact has no name array, the field is unsupported or the slot is out
     * of range, so callers treat all of these as a missing part.
     */
    private String getNamePart(Contact contact, int field) {
        try {
            return contact.getStringArray(106, 0)[field];
        } catch (IllegalArgumentException ex) {
            return null;
        } catch (IndexOutOfBoundsException ex) {
            return null;
        } catch (UnsupportedFieldException ex) {
            return null;
        }
    }

    /**
     * Same null-on-missing behaviour as getNamePart, for the address array.
     */
    private String getAddressPart(Contact contact, int field) {
        try {
            return contact.getStringArray(100, 0)[field];
        } catch (IllegalArgumentException ex) {
            return null;
        } catch (IndexOutOfBoundsException ex) {
            return null;
        } catch (UnsupportedFieldException ex) {
            return null;
        }
    }

    /**
     * Key for position n of nameIndexes; any position past 4 falls back to "other".
     */
    private String nameKey(int n) {
        switch (n) {
            case 0:
                return "given";
            case 1:
                return "family";
            case 2:
                return "other";
            case 3:
                return "prefix";
            case 4:
                return "suffix";
        }
        return "other";
    }

    /**
     * Position 5 and above map to "street", which matches the last entry of addressIndexes.
     */
    private String addressKey(int n) {
        switch (n) {
            case 0:
                return "country";
            case 1:
                return "extra";
            case 2:
                return "locality";
            case 3:
                return "region";
            case 4:
                return "postal";
        }
        return "street";
    }

    /**
     * Attribute bits are tested in a fixed order, so a number flagged both home (0x8) and mobile
     * (0x10), att 0x18, is filed as "home"; one with none of these bits is "other".
     */
    private String phoneType(Contact record, int idx) {
        int att = record.getAttributes(115, idx);
        if ((att & 0x8) != 0) return "home";
        if ((att & 0x10) != 0) return "mobile";
        if ((att & 0x4) != 0) return "fax";
        if ((att & 0x40) != 0) return "pager";
        if ((att & 0x100) != 0) return "sms";
        if ((att & 0x200) != 0) return "work";
        return "other";
    }

    /**
     * Writes one JSON part into slot idx, joining it with a space if the slot already holds text;
     * a result blank after trimming is reset to null, and an idx past the array end is ignored.
     */
    private void addPart(JsonObject obj, String[] lines, String key, int idx) throws JsonException {
        try {
            if (obj.has(key)) {
                String value = obj.getString(key);
                if (lines[idx] == null) {
                    lines[idx] = value;
                } else {
                    lines[idx] = new StringBuffer().append(lines[idx]).append(" ").append(value).toString();
                }

                if (lines[idx].trim().equals("")) {
                    lines[idx] = null;
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    private void addAttributeValues(ContactList contactList, Contact record, JsonObject obj, String lbl, int attr) {
        if (!contactList.isSupportedAttribute(115, attr)) {
            return;
        }
        if (obj.has(lbl)) {
            JsonArray matches = obj.getArray(lbl);
            for (int n = 0; n < matches.length(); n++) {
                record.addString(115, attr, matches.getString(n));
            }
        }
    }

    /**
     * The first value for a key creates a one-element array; later values for the same key go
     * through accumulate, so repeated phone types or emails build up under one key.
     */
    private void putValue(JsonObject obj, String key, String value) throws JsonException {
        if (obj.has(key)) {
            obj.accumulate(key, value);
        } else {
            obj.put(key, new JsonArray().put(value));
        }
    }
}
