/*
 * Runs in name order on one session: Ann and Bob are friends and Ann signs in once, before any
 * test. Each test starts on the home screen where the previous one left it; c_noCredits sorts
 * before c_sendToAll. Keys are pressed in the emulator. Results are checked in Bob's inbox,
 * fetched from the server as Bob, and in the test server's stored feedback, read by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import server.HandiviServer;

/**
 * Sending from home: a text and a photo to a friend through the "Send to" picker, an empty text
 * refused, a send to an outside number without credits (402), to all friends, and the feedback form.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SendTest {
    /**
     * The same soft key codes as HomeTest, so both classes press the same keys.
     */
    static final int LEFT_SOFT = HomeTest.LEFT_SOFT, RIGHT_SOFT = HomeTest.RIGHT_SOFT;

    @BeforeClass
    public static void signIn() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550001", "Ann", false);
        FriendsTestSupport.user("5550002", "Bob", false);
        FriendsTestSupport.befriend("5550002", "5550001");
        AppTestSupport.signIn("5550001", "pw");
        AppTestSupport.waitForTitle("Friend Updates");
    }

    /**
     * Raw JSON of Bob's inbox from the server. Tests search it with contains, so the server's
     * compact form (no space after colons) matters.
     */
    private static String bobsInbox() throws Exception {
        return FriendsTestSupport.call("5550002", "/messaging/inbox");
    }

    /** From home: Send > Send text with the text, then Send: the "Send to" picker. */
    private static void textToSendTo(String text) throws InterruptedException {
        // The left soft key on home opens the send menu ("Send message"), where '*' picks text.
        HomeTest.key(LEFT_SOFT);
        HomeTest.key(Canvas.KEY_STAR);
        AppTestSupport.waitForTitle("Send text");
        AppTestSupport.type(0, text);
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send to");
    }

    @Test
    public void a_emptyTextIsRefusedThenATextIsSent() throws Exception {
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send message");
        HomeTest.key(Canvas.KEY_STAR);
        AppTestSupport.waitForTitle("Send text");
        // Sending an empty text is refused with an alert whose message is item 1; the left soft
        // key dismisses it back to the editor.
        HomeTest.key(LEFT_SOFT);
        HomeTest.waitText(1, "You should have some text to send");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send text");
        AppTestSupport.type(0, "Hi Bob");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send to");
        // Bob's row is item 4 of the picker. Key 2 opens the full friend list, where FIRE picks
        // Bob; he then shows as item 0, and FIRE again sends.
        HomeTest.waitText(4, "Bob");
        HomeTest.key(Canvas.KEY_NUM2);
        AppTestSupport.waitForTitle("Your friends");
        HomeTest.action(Canvas.FIRE);
        HomeTest.waitText(0, "Bob");
        HomeTest.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Success!");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Friend Updates");
        // The text reaches Bob as a text field in his inbox.
        assertTrue(bobsInbox().contains("\"text\":\"Hi Bob\""));
    }

    @Test
    public void b_photoToARecentFriendThenFullscreen() throws Exception {
        HomeTest.key(LEFT_SOFT);
        // '#' in the send menu opens the camera; the left soft key takes the snapshot and leads to
        // Add text, whose text field is item 1.
        HomeTest.key(Canvas.KEY_POUND);
        AppTestSupport.waitForTitle("Camera");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Add text");
        AppTestSupport.type(1, "A photo");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send to");
        // Three DOWN steps reach Bob's row in the picker's recent friends. A change to the rows
        // above it changes this count.
        for (int i = 0; i < 3; i++) {
            HomeTest.action(Canvas.DOWN);
        }
        HomeTest.action(Canvas.FIRE);
        HomeTest.waitText(0, "Bob");
        HomeTest.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Success!");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Friend Updates");
        // The photo message reaches Bob with type 1.
        assertTrue(bobsInbox().contains("\"type\":1,"));
        HomeTest.action(Canvas.RIGHT);
        // Two RIGHT steps move home from the Friend Updates tab to Archive.
        HomeTest.action(Canvas.RIGHT);
        TabbedForm home = (TabbedForm) AppTestSupport.waitForTitle("Archive");
        // The archive fills in later; wait up to 100 × 50 ms = 5 s for tab 2 to hold two entries
        // before opening the focused one.
        for (int i = 0; i < 100 && home.getTabSize(2) != 2; i++) {
            Thread.sleep(50);
        }
        HomeTest.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Photo");
        // The Photo screen shows the caption typed above as item 2.
        HomeTest.waitText(2, "A photo");
        HomeTest.key(LEFT_SOFT);
        // Left soft, then 5, goes full screen. That screen has no title to wait for, so the loop
        // polls Constants.currentScreen instead, for up to 5 s.
        HomeTest.key(Canvas.KEY_NUM5);
        for (int i = 0; i < 100 && !(Constants.currentScreen instanceof FullscreenScreen); i++) {
            Thread.sleep(50);
        }
        assertTrue(ScreenCanvas.isCurrent(Constants.currentScreen) && Constants.currentScreen instanceof FullscreenScreen);
        // Right soft steps back twice: from full screen to Photo, then from Photo to the Archive
        // tab.
        HomeTest.key(RIGHT_SOFT);
        AppTestSupport.waitForTitle("Photo");
        HomeTest.key(RIGHT_SOFT);
        AppTestSupport.waitForTitle("Archive");
    }

    @Test
    public void c_noCreditsForAnOutsideNumber() throws Exception {
        textToSendTo("To a number");
        // Key 3 asks for a number; left soft with the field empty is refused with "Please enter a
        // phone number".
        HomeTest.key(Canvas.KEY_NUM3);
        AppTestSupport.waitForTitle("Insert number");
        HomeTest.key(LEFT_SOFT);
        HomeTest.waitText(1, "Please enter a phone number");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Insert number");
        // The typed number becomes recipient row 0. FIRE sends, and the server's refusal shows as
        // the credits alert. Dismissing it returns to the picker with the number still there, and
        // '#' leaves to Archive.
        AppTestSupport.type(0, "+15550009");
        HomeTest.key(LEFT_SOFT);
        HomeTest.waitText(0, "+15550009");
        HomeTest.action(Canvas.FIRE);
        HomeTest.waitText(1, "You don't have enough credits to finish this operation.");
        HomeTest.key(LEFT_SOFT);
        HomeTest.waitText(0, "+15550009");
        HomeTest.key(Canvas.KEY_POUND);
        AppTestSupport.waitForTitle("Archive");
    }

    /** [All] (key 1 on "Send to") sends to all the friends. */
    @Test
    public void c_sendToAll() throws Exception {
        textToSendTo("To all");
        // Key 1 sends straight away to every friend, with no row to pick first.
        HomeTest.key(Canvas.KEY_NUM1);
        AppTestSupport.waitForTitle("Success!");
        HomeTest.key(LEFT_SOFT);
        assertTrue(bobsInbox().contains("\"text\":\"To all\""));
    }

    /** Menu > Feedback: Send posts the text, untouched (empty) or typed; OK on the thanks goes back home. */
    @Test
    public void d_feedback() throws Exception {
        // null leaves the field untouched, so an empty feedback is posted before the typed one.
        sendFeedback(null);
        sendFeedback("Nice app");
        // The server's running instance sits in its static field current and the feedback it
        // received in its field feedback; both are read by reflection.
        Field current = HandiviServer.class.getDeclaredField("current");
        current.setAccessible(true);
        Field feedback = HandiviServer.class.getDeclaredField("feedback");
        feedback.setAccessible(true);
        String me = FriendsTestSupport.id("5550001");
        // Entries print as sender id, ": " and the text, in the order sent, so the empty feedback
        // leaves nothing after its colon.
        assertEquals("[" + me + ": , " + me + ": Nice app]", feedback.get(current.get(null)).toString());
    }

    private static void sendFeedback(String text) throws Exception {
        HomeTest.key(RIGHT_SOFT);
        AppTestSupport.waitForTitle("Main menu");
        // Key 5 on the main menu opens Feedback, whose text field is item 1.
        HomeTest.key(Canvas.KEY_NUM5);
        AppTestSupport.waitForTitle("Feedback");
        if (text != null) AppTestSupport.type(1, text);
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Success!");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Archive");
    }
}
