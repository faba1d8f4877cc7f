/*
 * Runs two ordered tests on the premium backup tab for user 5550003. The first test starts the
 * app, registers the user without premium and checks that the tab offers premium. The second test
 * writes a temporary contacts file, switches premium on at the server and signs in again. It then
 * backs up, empties the file, restores, and checks that the contacts came back and the tab shows
 * the backup time. The static contacts field links write to the second test, so write only works
 * after that test has created the file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import server.HandiviServer;

/**
 * Name order is required because the second test reuses the running app and the user that the
 * first test registered.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BackupTest {
    /**
     * Stays null until the second test creates the temp file, so calling write before that fails.
     */
    static File contacts;

    static void write(String text) throws Exception {
        FileOutputStream out = new FileOutputStream(contacts);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Opens My account from the menu, then steps right twice to the Premium tab. It returns the
     * screen so that pick can count its items.
     */
    static BaseScreen premiumTab() throws InterruptedException {
        AccountTest.openMenu('3', "My account");
        AppTestSupport.action(Canvas.RIGHT);
        AppTestSupport.action(Canvas.RIGHT);
        return AppTestSupport.waitForTitle("Premium");
    }

    /**
     * fromEnd counts back from the last item: 2 is the backup option and 1 the restore option. The
     * left soft key (-6) triggers it, item 1 of the alert holds its message, and the final wait
     * leaves the test on the tab again.
     */
    static void pick(BaseScreen form, int fromEnd, String message) throws InterruptedException {
        AppTestSupport.focus(form.itemList.size() - fromEnd);
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Success!");
        assertEquals(message, AppTestSupport.text(1));
        AppTestSupport.waitForTitle("Premium");
    }

    /** Without premium (the server's default) the tab offers premium instead of the backup. */
    @Test
    public void a_unpaidUserIsOfferedPremium() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550003", "Cy", false);
        AppTestSupport.signIn("5550003", "pw");
        premiumTab();
        assertEquals("Make the most of your mobile:", AppTestSupport.text(0));
        AppTestSupport.key(-7);
    }

    /** Backup sends the phone's contacts; restore writes them back; the tab shows the backup time. */
    @Test
    public void b_backedUpContactsComeBackOnRestore() throws Exception {
        contacts = File.createTempFile("contacts", ".txt");
        contacts.deleteOnExit();
        // Points the app's address book at this file through the system property.
        System.setProperty("handivi.contacts", contacts.getPath());
        write("NAME:Lee;Ann\nTEL;mobile:+15550101\n\nNAME:Smith;Bob\nTEL;home:5550102\n");
        // Premium is switched on at the server, then the user logs out ('0' on the log-out screen)
        // and signs in again before opening the tab.
        HandiviServer.setPremium("5550003", true);
        AccountTest.openMenu('9', "Log out");
        AppTestSupport.key('0');
        AppTestSupport.signIn("5550003", "pw");
        BaseScreen form = premiumTab();
        pick(form, 2, "Your address book has been backed up");
        // Emptying the file means the restored contacts can only come from the server's backup.
        write("");
        pick(form, 1, "Your address book has been restored");
        String book = new String(Files.readAllBytes(contacts.toPath()), "UTF-8");
        assertTrue(book.contains("NAME:Lee;Ann") && book.contains("TEL;home:5550102"));
        // Leaving the tab and coming back makes it show its third item as the time of the backup
        // just made.
        AppTestSupport.action(Canvas.LEFT);
        AppTestSupport.action(Canvas.RIGHT);
        assertEquals("just now", AppTestSupport.text(2));
    }
}
