package unnamed;

import static org.junit.Assert.assertNull;

import com.zaltarel.handivi.HandiviMIDlet;
import org.junit.Test;

public class LogoutTest {

    static void openLogoutMenu() throws InterruptedException {
        AppTestSupport.waitForTitle("Friend Updates");
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Main menu");
        AppTestSupport.key('9');
        AppTestSupport.waitForTitle("Log out");
    }

    /** Switch user signs out to sign in; the next user, after two wrong tries, lands home; Exit ends. */
    @Test
    public void switchUserThenExit() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550001", "Ann", false);
        FriendsTestSupport.user("5550002", "Bob", false);
        AppTestSupport.signIn("5550001", "pw");
        openLogoutMenu();
        AppTestSupport.key('0');
        AppTestSupport.waitForTitle("sign in");
        assertNull(AppSettings.getInstance().get((byte) 3));
        for (int i = 0; i < 2; i++) {
            AppTestSupport.signIn("5550002", "wrong");
            AppTestSupport.waitForTitle("Oops...");
            AppTestSupport.key(-6);
        }
        AppTestSupport.signIn("5550002", "pw");
        openLogoutMenu();
        AppTestSupport.key('9');
        assertNull(HandiviMIDlet.getDisplay());
    }
}
