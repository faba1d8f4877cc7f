/*
 * Drives Ann's home screen through five tests run in name order, each starting where the previous
 * one left off. The BeforeClass method makes Bob Ann's friend and has him send eleven texts. The
 * tests page the Inbox, step through messages, reply with text, view the original, resend and
 * delete an archived reply, and reply with photos. The key and action helpers pause before each
 * press, and waitText polls an item's text. fireUntil holds FIRE down while waiting for a page
 * load.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Home (HomeController + UpdatesScreen), reading messages and the message options, for Ann, whose
 * friend Bob sent her eleven texts and a profile update.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeTest {
    /**
     * These are the key codes of the left and right soft keys.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /**
     * Runs once for the class, so all five tests share one app, one sign-in and the same eleven
     * messages.
     */
    @BeforeClass
    public static void signIn() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550001", "Ann", false);
        FriendsTestSupport.user("5550002", "Bob", false);
        FriendsTestSupport.befriend("5550002", "5550001");
        FriendsTestSupport.call("5550002", "/profile", "name", "Bob", "is_private", "0");
        // Eleven texts overflow the 10-row Inbox page, so row 10 becomes "Next [page 2]".
        for (int i = 1; i <= 11; i++) {
            FriendsTestSupport.call("5550002", "/messaging/send/text", "recipients", FriendsTestSupport.id("5550001"), "text", "Hello " + i);
        }
        AppTestSupport.signIn("5550001", "pw");
    }

    /** A key press after the screen has settled, as a user's. */
    static void key(int code) throws InterruptedException {
        // The 300 ms pause lets the previous screen settle so the press is not lost during a
        // screen change.
        Thread.sleep(300);
        AppTestSupport.key(code);
    }

    static void action(int gameAction) throws InterruptedException {
        Thread.sleep(300);
        AppTestSupport.action(gameAction);
    }

    /** Waits until the current screen's item i is a text item reading the given text. */
    static void waitText(int i, String text) throws InterruptedException {
        String seen = null;
        // Polls up to 200 × 50 ms = 10 s, then fails with the last text seen.
        for (int n = 0; n < 200; n++) {
            BaseScreen screen = Constants.currentScreen;
            // The screen may be mid-switch, with itemList null or shorter than i, so each of those
            // cases is checked before reading.
            if (screen != null && screen.itemList != null && i < screen.itemList.size()
                    && screen.itemList.getItemAt(i) instanceof TextItem) {
                seen = ((TextItem) screen.itemList.getItemAt(i)).getText();
                if (text.equals(seen)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("item " + i + ": expected '" + text + "', saw '" + seen + "'");
    }

    /** FIRE held until item i reads the text (the next page is in), then released. */
    static void fireUntil(int i, String text) throws InterruptedException {
        // keyPressed takes a device key code, so the FIRE game action is mapped to one first.
        final int fire = ScreenCanvas.instance.getKeyCode(Canvas.FIRE);
        Thread.sleep(300);
        // Press and release are posted separately so that FIRE stays down while waitText polls.
        // The release comes only after the next page is in.
        AppTestSupport.onEventThread(new Runnable() {
            public void run() {
                ScreenCanvas.instance.keyPressed(fire);
            }
        });
        waitText(i, text);
        AppTestSupport.onEventThread(new Runnable() {
            public void run() {
                ScreenCanvas.instance.keyReleased(fire);
            }
        });
        Thread.sleep(300);
    }

    @Test
    public void a_homeTabsAndPages() throws Exception {
        TabbedForm home = (TabbedForm) AppTestSupport.waitForTitle("Friend Updates");
        action(Canvas.RIGHT);
        AppTestSupport.waitForTitle("Inbox (10)");
        waitText(10, "Next [page 2]");
        // Ten DOWN presses move the focus from row 0 to row 10, the Next row.
        for (int i = 0; i < 10; i++) {
            action(Canvas.DOWN);
        }
        fireUntil(0, "Previous [page 1]");
        assertTrue(ScreenCanvas.isCurrent(home));
        // Page 2 holds the Previous row plus the one remaining message, giving 2 items.
        assertEquals(2, home.getTabSize(1));
        // UP then FIRE goes back to page 1, where Next is again row 10.
        action(Canvas.UP);
        action(Canvas.FIRE);
        waitText(10, "Next [page 2]");
        action(Canvas.LEFT);
        AppTestSupport.waitForTitle("Friend Updates");
        assertTrue(home.getTabSize(0) > 0);
        // Ends on the Inbox tab, which the next test expects.
        action(Canvas.RIGHT);
    }

    @Test
    public void b_readAndStepThroughThePage() throws Exception {
        AppTestSupport.waitForTitle("Inbox (10)");
        action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Text");
        // The first row opens the newest text, Hello 11. RIGHT steps to the older Hello 10, and
        // LEFT returns.
        waitText(0, "From Bob, just now");
        waitText(2, "Hello 11");
        action(Canvas.RIGHT);
        waitText(2, "Hello 10");
        action(Canvas.LEFT);
        waitText(2, "Hello 11");
        key(RIGHT_SOFT);
        AppTestSupport.waitForTitle("Inbox (8)");
    }

    @Test
    public void c_replyWithTextThenViewTheOriginal() throws Exception {
        action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Text");
        key(LEFT_SOFT);
        // Menu key 1 twice opens a text reply; in the photo tests, 1 then 2 opens the camera
        // instead.
        key(Canvas.KEY_NUM1);
        key(Canvas.KEY_NUM1);
        AppTestSupport.waitForTitle("Reply to: Bob");
        AppTestSupport.type(0, "Hi Bob");
        key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Success!");
        key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Inbox (8)");
        action(Canvas.RIGHT);
        TabbedForm home = (TabbedForm) AppTestSupport.waitForTitle("Archive");
        // Waits until the Archive tab (index 2) holds the one reply just sent.
        for (int i = 0; i < 100 && home.getTabSize(2) != 1; i++) {
            Thread.sleep(50);
        }
        action(Canvas.FIRE);
        waitText(1, "in reply to Bob");
        key(LEFT_SOFT);
        // Menu key 2 on the archived reply shows the original, Hello 11; the right soft key
        // returns to the reply at item 3.
        key(Canvas.KEY_NUM2);
        waitText(2, "Hello 11");
        key(RIGHT_SOFT);
        waitText(3, "Hi Bob");
    }

    @Test
    public void d_resendThenDelete() throws Exception {
        key(LEFT_SOFT);
        // Key 7 resends. "Send to" then key 2 lists friends, and the two FIRE presses pick Bob and
        // send.
        key(Canvas.KEY_NUM7);
        AppTestSupport.waitForTitle("Send to");
        key(Canvas.KEY_NUM2);
        AppTestSupport.waitForTitle("Your friends");
        action(Canvas.FIRE);
        waitText(0, "Bob");
        action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Success!");
        key(LEFT_SOFT);
        TabbedForm home = (TabbedForm) AppTestSupport.waitForTitle("Archive");
        action(Canvas.FIRE);
        waitText(3, "Hi Bob");
        key(LEFT_SOFT);
        key(Canvas.KEY_NUM9);
        AppTestSupport.waitForTitle("Delete item");
        key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Success!");
        key(LEFT_SOFT);
        home = (TabbedForm) AppTestSupport.waitForTitle("Archive");
        Thread.sleep(500);
        // The reply made one item and the resend a second, and the delete removed one, leaving 1.
        assertEquals(1, home.getTabSize(2));
        // After the delete in the app, Bob's inbox at the server still holds the reply.
        assertTrue(FriendsTestSupport.call("5550002", "/messaging/inbox").contains("Hi Bob"));
    }

    @Test
    public void e_replyWithPhotoThenSharePhotoFromTheProfile() throws Exception {
        action(Canvas.LEFT);
        AppTestSupport.waitForTitle("Inbox (8)");
        waitText(10, "Next [page 2]");
        action(Canvas.FIRE);
        waitText(2, "Hello 11");
        key(LEFT_SOFT);
        key(Canvas.KEY_NUM1);
        key(Canvas.KEY_NUM2);
        AppTestSupport.waitForTitle("Camera");
        key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Reply to: Bob");
        key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Success!");
        key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Inbox (8)");
        waitText(10, "Next [page 2]");
        action(Canvas.FIRE);
        waitText(2, "Hello 11");
        key(LEFT_SOFT);
        // Key 3 opens the sender's profile, from which keys 1 then 2 start a second photo reply.
        key(Canvas.KEY_NUM3);
        waitText(0, "Bob");
        key(LEFT_SOFT);
        key(Canvas.KEY_NUM1);
        key(Canvas.KEY_NUM2);
        AppTestSupport.waitForTitle("Camera");
        key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Reply to: Bob");
        key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Success!");
        String inbox = FriendsTestSupport.call("5550002", "/messaging/inbox");
        // Splitting yields one more piece than the marker occurs, so the marker must occur exactly
        // twice, once for each of the two replies sent in this test.
        assertEquals(2, inbox.split("\"type\":1,").length - 1);
    }
}
