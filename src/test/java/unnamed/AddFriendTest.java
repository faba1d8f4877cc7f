package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Add friend from the Friends screen: a found number gets a request, a name that asked first
 * becomes a friend, a number nobody has shows "not found" and gets an invite.
 */
public class AddFriendTest {

    /** From the Friends screen (over a "Success!" message, if any): Add friend. */
    static void openAddFriend() throws Exception {
        // A previous add leaves "Success!" over Friends; it is dismissed first.
        if ("Success!".equals(Constants.currentScreen.getTitle())) {
            AppTestSupport.key(-6);
        }
        AppTestSupport.waitForTitle("Friends");
        AppTestSupport.key(-6);
        // The first key may open the Options bar instead of Add friend, so a second key is needed.
        if (Constants.currentScreen.isCommandBarActive()) {
            AppTestSupport.key(-6); // "Options" opened: its first entry is Add friend
        }
        AppTestSupport.waitForTitle("Add friend");
    }

    /** Add friend, types the number or name and waits for the lookup's answer. */
    static void lookUp(String text, String answer) throws Exception {
        openAddFriend();
        AppTestSupport.type(0, text);
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle(answer);
    }

    /** Looks up and answers Add (or Invite). */
    static void add(String text, String answer) throws Exception {
        lookUp(text, answer);
        // Waits briefly on the answer screen before the key that answers it.
        Thread.sleep(200);
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Success!");
    }

    @Test
    public void addsByNumberAndNameAndInvitesUnknownNumbers() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("+100", "Ann", false);
        FriendsTestSupport.user("+200", "Bob", false);
        FriendsTestSupport.user("+300", "Cy", false);
        // Cy asks Ann first, so adding Cy by name makes them friends at once instead of leaving a
        // pending request.
        FriendsTestSupport.call("+300", "/friends/add", "id", FriendsTestSupport.id("+100"));
        AppTestSupport.signIn("+100", "pw");
        FriendsTestSupport.openFriends();
        add("+200", "User found");
        assertTrue(FriendsTestSupport.rows().endsWith("waiting for this user's permission"));
        assertTrue(FriendsTestSupport.call("+200", "/friends/requests").contains("Ann"));

        add("Cy", "User found");
        assertTrue(FriendsTestSupport.rows().endsWith("Cy has been added to your friend list"));

        add("+999", "Not found");
        // Registering the unknown number afterwards shows that the invite left Ann's request
        // waiting for it.
        FriendsTestSupport.user("+999", null, false);
        assertTrue(FriendsTestSupport.call("+999", "/friends/requests").contains("Ann"));
    }
}
