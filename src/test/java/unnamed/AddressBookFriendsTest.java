package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Add friend from the address book: the picker lists the phone's contacts, a contact with two
 * numbers asks which one, and the chosen number is looked up and added.
 */
public class AddressBookFriendsTest {

    @Test
    public void picksAContactsSecondNumberAndAddsIt() throws Exception {
        // Bob's contact has two numbers, and only the second, +200, is registered. "Two;Bob" is
        // shown as "Bob Two".
        FriendsTestSupport.contacts("NAME:Two;Bob\nTEL;home:+555 01\nTEL;mobile:+200\n\nNAME:Al\nTEL:+600\n");
        AppTestSupport.start();
        FriendsTestSupport.user("+100", "Ann", false);
        FriendsTestSupport.user("+200", "Bob", false);
        AppTestSupport.signIn("+100", "pw");
        FriendsTestSupport.openFriends();
        AddFriendTest.openAddFriend();
        AppTestSupport.key('#');
        AppTestSupport.waitForTitle("Address book");
        // Row 1 is the contact whose number picker, titled "Bob Two", is awaited next.
        AppTestSupport.select(1);
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Bob Two");
        // KEY_NUM2 picks the contact's second number.
        AppTestSupport.key(Canvas.KEY_NUM2);
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("User found");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Success!");
        assertTrue(FriendsTestSupport.call("+200", "/friends/requests").contains("Ann"));
    }
}
