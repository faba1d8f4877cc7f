/*
 * Builds an address book with three numbers, two of which belong to registered users. A new user,
 * +800, then signs in and goes through the name and privacy screens to Find friends, which lists
 * the two matches. Key 1 on the first row sends Bob a request, and the list drops to one. Key 9
 * (Add all) requests Cy and returns home. Each request is confirmed from the other user's side.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * After registering, home offers to find friends in the address book: the numbers found on the
 * server are listed, one is added, then Add all adds the rest.
 */
public class FindFriendsTest {

    @Test
    public void registeringFindsAddressBookFriendsAndAddsThem() throws Exception {
        // +555 is never registered, so only two friends are found.
        FriendsTestSupport.contacts("NAME:Bob\nTEL:+200\n\nNAME:Cy\nTEL:+300\n\nNAME:Nobody\nTEL:+555\n");
        AppTestSupport.start();
        FriendsTestSupport.user("+200", "Bob", false);
        FriendsTestSupport.user("+300", "Cy", false);
        // With no name, no profile is saved, so sign-in leads to "Introduce yourself" instead of
        // home.
        FriendsTestSupport.user("+800", null, false);
        AppTestSupport.signIn("+800", "pw");
        AppTestSupport.waitForTitle("Introduce yourself");
        AppTestSupport.type(0, "Nia");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Privacy control");
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Find friends");
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("2 friends found");
        FriendsTestSupport.option(0, Canvas.KEY_NUM1);
        AppTestSupport.waitForTitle("Success!");
        assertTrue(FriendsTestSupport.rows().endsWith("waiting for this user's permission"));
        assertTrue(FriendsTestSupport.call("+200", "/friends/requests").contains("Nia"));
        AppTestSupport.key(-6);
        // The requested friend leaves the list, so two becomes one.
        AppTestSupport.waitForTitle("1 friends found");
        FriendsTestSupport.waitForRows("Cy\n+300");
        FriendsTestSupport.option(0, Canvas.KEY_NUM9);
        AppTestSupport.waitForTitle("Friend Updates");
        assertTrue(FriendsTestSupport.call("+300", "/friends/requests").contains("Nia"));
    }
}
