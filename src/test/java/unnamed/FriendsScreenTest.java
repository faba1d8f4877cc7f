package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Friends screen from the main menu: requests above friends, accept, decline, remove; then
 * the periodic friend-request check and its alert.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsScreenTest {

    @Test
    public void a_friendsScreenAcceptsDeclinesMessagesAndRemoves() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("+100", "Ann", false);
        // Pairs of phone and name; each of these users sends Ann (+100) a friend request.
        String[] others = { "+200", "Bob", "+300", "Cy", "+400", "Dee", "+600", "Fay" };
        for (int i = 0; i < others.length; i += 2) {
            FriendsTestSupport.user(others[i], others[i + 1], false);
            FriendsTestSupport.call(others[i], "/friends/add", "id", FriendsTestSupport.id("+100"));
        }
        // Ann accepts Bob before signing in, so Bob is already a friend when the app first loads.
        FriendsTestSupport.call("+100", "/friends/accept", "id", FriendsTestSupport.id("+200"));
        AppTestSupport.signIn("+100", "pw");
        AppTestSupport.waitForTitle("Friend Updates");
        // Waits up to 5 s (100 x 50 ms) for the buddy cache to fill, so that Fay's acceptance
        // below comes after it.
        for (int i = 0; i < 100 && BuddyListCache.loadAll().length == 0; i++) {
            Thread.sleep(50);
        }
        // Fay is accepted elsewhere after the buddy cache was filled; with no wait between
        // refreshes (setting 101), opening Friends refreshes the cache and lists her.
        FriendsTestSupport.call("+100", "/friends/accept", "id", FriendsTestSupport.id("+600"));
        AppSettings.getInstance().put((byte) 101, "0");
        FriendsTestSupport.openFriends();
        FriendsTestSupport.waitForRows("Friend requests|Cy|Dee|Friends|Fay|Bob");

        // Row 0 is the "Friend requests" header, so row 1 is Cy; key 1 accepts her and she moves
        // under Friends.
        FriendsTestSupport.option(1, Canvas.KEY_NUM1);
        AppTestSupport.waitForTitle("Success!");
        AppTestSupport.key(-6);
        FriendsTestSupport.waitForRows("Friend requests|Dee|Friends|Fay|Cy|Bob");

        // Row 1 is now Dee; key 2 declines her, and with no requests left both headers go.
        FriendsTestSupport.option(1, Canvas.KEY_NUM2);
        AppTestSupport.waitForTitle("Success!");
        AppTestSupport.key(-6);
        FriendsTestSupport.waitForRows("Fay|Cy|Bob");

        // Row 1 is Cy; option 1 opens Send message, and its option 1 replies.
        FriendsTestSupport.option(1, Canvas.KEY_NUM1);
        AppTestSupport.waitForTitle("Send message");
        AppTestSupport.key(Canvas.KEY_NUM1);
        AppTestSupport.waitForTitle("Reply to: Cy");
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Friends");

        // Row 2 is Bob; key 3 removes him, and after the alert the app returns home, not to
        // Friends.
        FriendsTestSupport.option(2, Canvas.KEY_NUM3);
        AppTestSupport.waitForTitle("Success!");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Friend Updates");
    }

    /** The periodic check finds a new request; Yes opens the Friends screen on it. */
    @Test
    public void b_friendRequestCheckAlertsAndOpensTheRequests() throws Exception {
        FriendsTestSupport.user("+500", "Eve", false);
        FriendsTestSupport.call("+500", "/friends/add", "id", FriendsTestSupport.id("+100"));
        new FriendRequestCheckTask().run();
        AppTestSupport.waitForTitle("New friend requests");
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Friends");
        FriendsTestSupport.waitForRows("Friend requests|Eve|Friends|Fay|Cy");
        // The selection lands on Eve, the row just under the requests header.
        assertEquals(1, Constants.currentScreen.getSelectedIndex());
    }

    /** Removing a friend who has already removed the user (404) ends as a removal. */
    @Test
    public void c_removeAFriendWhoRemovedTheUser() throws Exception {
        FriendsTestSupport.call("+300", "/friends/delete", "id", FriendsTestSupport.id("+100"));
        // Row 4 of "Friend requests|Eve|Friends|Fay|Cy" is Cy, who has just removed Ann at the
        // server.
        FriendsTestSupport.option(4, Canvas.KEY_NUM3);
        AppTestSupport.waitForTitle("Success!");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Friend Updates");
    }
}
