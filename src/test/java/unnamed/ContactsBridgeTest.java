/*
 * Points ContactsBridge at a contacts file through the handivi.contacts property and flattens each
 * contact its handler receives into one string. Each string holds the trimmed name, every number,
 * and the JSON's mobile array, so a test can check parsing with one equality. One test reads two
 * blank-line-separated entries. The other checks that a missing file and an unset property both
 * yield no contacts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ContactsBridgeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each contact as "name=phone,phone|mobile phones in the JSON". */
    private static Vector read(String file) {
        // The property is global, so each call sets or clears it; null tests the case where no
        // file is named.
        if (file == null) {
            System.clearProperty("handivi.contacts");
        } else {
            System.setProperty("handivi.contacts", file);
        }
        final Vector got = new Vector();
        new ContactsBridge().importContacts(null, new ContactHandler() {
            public boolean handleContact(String name, String[] phones, JsonObject json) {
                StringBuffer sb = new StringBuffer(name.trim()).append('=');
                for (int i = 0; i < phones.length; i++) {
                    sb.append(i > 0 ? "," : "").append(phones[i]);
                }
                JsonArray mobile = null;
                // A contact without a mobile number makes the lookup throw, so mobile stays null
                // and the string ends in "null".
                try {
                    mobile = json.getObject("phone").getArray("mobile");
                } catch (JsonException e) {
                }
                got.addElement(sb.append('|').append(mobile).toString());
                return true;
            }
        });
        return got;
    }

    @Test
    public void readsNamesAndNumbersOfTwoContacts() throws Exception {
        File f = tmp.newFile("contacts.txt");
        FileOutputStream out = new FileOutputStream(f);
        out.write(("# two contacts\nNAME:Lee;Ann\nTEL;mobile:+1 555 0101\nTEL;home:555 0102\nEMAIL:ann@example.org\n"
                + "\nNAME:Smith;Bob;;Dr\nTEL:+44 20 7946 0000\n").getBytes("UTF-8"));
        out.close();
        Vector got = read(f.getPath());
        assertEquals(2, got.size());
        // "NAME:Lee;Ann" becomes "Ann Lee", and both TEL lines are listed. Only the mobile one
        // lands in the JSON array, while the comment line and EMAIL are dropped.
        assertEquals("Ann Lee=+1 555 0101,555 0102|[\"+1 555 0101\"]", got.elementAt(0));
        // "Smith;Bob;;Dr" becomes "Bob Smith Dr" because the empty part is skipped, and a plain
        // TEL is not a mobile number, hence null.
        assertEquals("Bob Smith Dr=+44 20 7946 0000|null", got.elementAt(1));
    }

    @Test
    public void emptyAddressBookGivesNone() {
        assertEquals(0, read(new File(tmp.getRoot(), "missing.txt").getPath()).size());
        assertEquals(0, read(null).size());
    }
}
