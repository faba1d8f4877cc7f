package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Sending from home: a text and a photo to a friend through the "Send to" picker, an empty text
 * refused, a send to an outside number without credits (402), and the feedback form.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SendTest {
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

    private static String bobsInbox() throws Exception {
        return FriendsTestSupport.call("5550002", "/messaging/inbox");
    }

    @Test
    public void a_emptyTextIsRefusedThenATextIsSent() throws Exception {
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send message");
        HomeTest.key(Canvas.KEY_STAR);
        AppTestSupport.waitForTitle("Send text");
        AppTestSupport.type(0, "");
        HomeTest.key(LEFT_SOFT);
        HomeTest.waitText(1, "You should have some text to send");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send text");
        AppTestSupport.type(0, "Hi Bob");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send to");
        HomeTest.waitText(4, "Bob");
        HomeTest.key(Canvas.KEY_NUM2);
        AppTestSupport.waitForTitle("Your friends");
        HomeTest.action(Canvas.FIRE);
        HomeTest.waitText(0, "Bob");
        HomeTest.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Success!");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Friend Updates");
        assertTrue(bobsInbox().contains("\"text\":\"Hi Bob\""));
    }

    @Test
    public void b_photoToARecentFriendThenFullscreen() throws Exception {
        HomeTest.key(LEFT_SOFT);
        HomeTest.key(Canvas.KEY_POUND);
        AppTestSupport.waitForTitle("Camera");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Add text");
        AppTestSupport.type(1, "A photo");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send to");
        for (int i = 0; i < 3; i++) {
            HomeTest.action(Canvas.DOWN);
        }
        HomeTest.action(Canvas.FIRE);
        HomeTest.waitText(0, "Bob");
        HomeTest.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Success!");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Friend Updates");
        assertTrue(bobsInbox().contains("\"type\":1,"));
        HomeTest.action(Canvas.RIGHT);
        HomeTest.action(Canvas.RIGHT);
        TabbedForm home = (TabbedForm) AppTestSupport.waitForTitle("Archive");
        for (int i = 0; i < 100 && home.getTabSize(2) != 2; i++) {
            Thread.sleep(50);
        }
        HomeTest.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Photo");
        HomeTest.waitText(2, "A photo");
        HomeTest.key(LEFT_SOFT);
        HomeTest.key(Canvas.KEY_NUM5);
        for (int i = 0; i < 100 && !(Constants.currentScreen instanceof FullscreenScreen); i++) {
            Thread.sleep(50);
        }
        assertTrue(Display2.isCurrent(Constants.currentScreen) && Constants.currentScreen instanceof FullscreenScreen);
        HomeTest.key(RIGHT_SOFT);
        AppTestSupport.waitForTitle("Photo");
        HomeTest.key(RIGHT_SOFT);
        AppTestSupport.waitForTitle("Archive");
    }

    @Test
    public void c_noCreditsForAnOutsideNumber() throws Exception {
        HomeTest.key(LEFT_SOFT);
        HomeTest.key(Canvas.KEY_STAR);
        AppTestSupport.waitForTitle("Send text");
        AppTestSupport.type(0, "To a number");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Send to");
        HomeTest.key(Canvas.KEY_NUM3);
        AppTestSupport.waitForTitle("Insert number");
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

    @Test
    public void d_feedback() throws Exception {
        // Nothing in the app opens the feedback form (no menu lists it), so it is started here.
        new ChatController().run();
        AppTestSupport.waitForTitle("Feedback");
        AppTestSupport.type(1, "Nice app");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Success!");
        HomeTest.key(LEFT_SOFT);
        AppTestSupport.waitForTitle("Archive");
    }
}
