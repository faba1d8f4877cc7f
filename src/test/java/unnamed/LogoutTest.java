/*
 * Drives the log-out dialog from home. Switch user clears setting 3 and returns to sign in, where
 * a second user signs in after two refused tries and sees no friends. Exit ends the app.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import com.zaltarel.handivi.HandiviMIDlet;
import org.junit.Test;

public class LogoutTest {

    /**
     * Expects home (Friend Updates) first, then goes through the main menu's key 9 to the dialog.
     */
    static void openLogoutMenu() throws InterruptedException {
        AppTestSupport.waitForTitle("Friend Updates");
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Main menu");
        AppTestSupport.key('9');
        AppTestSupport.waitForTitle("Log out");
    }

    /**
     * Switch user signs out to sign in; the next user, after two wrong tries, lands home and sees
     * none of the first user's friends; Exit ends.
     */
    @Test
    public void switchUserThenExit() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550001", "Ann", false);
        FriendsTestSupport.user("5550002", "Bob", false);
        FriendsTestSupport.user("5550003", "Cy", false);
        FriendsTestSupport.befriend("5550003", "5550001");
        AppTestSupport.signIn("5550001", "pw");
        FriendsTestSupport.openFriends();
        FriendsTestSupport.waitForRows("Cy");
        // Leaves the friend list for home, which openLogoutMenu waits for.
        AppTestSupport.key(-7);
        openLogoutMenu();
        // '0' on the dialog switches user; the later '9' on the same dialog exits instead.
        AppTestSupport.key('0');
        AppTestSupport.waitForTitle("sign in");
        assertNull(AppSettings.getInstance().get((byte) 3));
        // Each wrong password brings up Oops..., dismissed with -6 before the next try.
        for (int i = 0; i < 2; i++) {
            AppTestSupport.signIn("5550002", "wrong");
            AppTestSupport.waitForTitle("Oops...");
            AppTestSupport.key(-6);
        }
        AppTestSupport.signIn("5550002", "pw");
        FriendsTestSupport.openFriends();
        FriendsTestSupport.waitForRows("No friends");
        AppTestSupport.key(-7);
        openLogoutMenu();
        AppTestSupport.key('9');
        assertNull(HandiviMIDlet.getDisplay());
    }
}
