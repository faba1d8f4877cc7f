/*
 * Seeds four users, gives Bob a private profile with an avatar, and makes Bob friends with both
 * Ann and Cy. Ann sends Bob eleven notes. Signed in as Ann, the test walks Bob's Profile tab and
 * avatar, then the Friends tab, where it sends Cy a request. It pages through the Archive and
 * opens a note, then removes Bob with a two-step '*' confirmation. Last, Dee's private profile is
 * looked up as a non-friend and shows only the private notice. Each server-side effect is checked
 * through FriendsTestSupport.call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * A friend's profile from the Friends screen: the Profile tab and the full-size avatar, the
 * Friends tab (open a friend's friend, add her), the Archive tab (paging, open a message), then
 * Remove confirmed with '*'; a private profile of a non-friend shows only the private form.
 */
public class FriendProfileTest {

    @Test
    public void profileTabsPagingAvatarAddAndRemoveThenAPrivateProfile() throws Exception {
        AppTestSupport.start();
        String[] users = { "+100", "Ann", "+200", "Bob", "+300", "Cy", "+400", "Dee" };
        for (int i = 0; i < users.length; i += 2) {
            // i == 6 only for +400, so Dee is the only user created private.
            FriendsTestSupport.user(users[i], users[i + 1], i == 6);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 120×120 PNG serves as Bob's avatar. ISO-8859-1 maps each byte to one char, and
        // call writes the fields back in ISO-8859-1, so the bytes arrive unchanged.
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", png);
        FriendsTestSupport.call("+200", "/profile", "name", "Bob", "is_private", "1", "bio", "likes tea",
                "mugshot", png.toString("ISO-8859-1"));
        // i takes 0 then 4, so Ann and Cy each request Bob, and Bob accepts both. They are Bob's
        // friends but not each other's.
        for (int i = 0; i <= 4; i += 4) {
            FriendsTestSupport.call(users[i], "/friends/add", "id", FriendsTestSupport.id("+200"));
        }
        FriendsTestSupport.call("+200", "/friends/accept", "id", FriendsTestSupport.id("+100"));
        FriendsTestSupport.call("+200", "/friends/accept", "id", FriendsTestSupport.id("+300"));
        // Eleven notes fill one 10-row archive page and leave one note for page 2.
        for (int i = 1; i <= 11; i++) {
            FriendsTestSupport.call("+100", "/messaging/send/text", "recipients", FriendsTestSupport.id("+200"),
                    "ext_recipients", "", "text", "note " + i);
        }
        AppTestSupport.signIn("+100", "pw");
        FriendsTestSupport.openFriends();
        FriendsTestSupport.waitForRows("Friend requests|Bob|Friends|Bob");
        // Row 3 is Bob under Friends; key 2 on his menu opens the profile.
        FriendsTestSupport.option(3, Canvas.KEY_NUM2);
        AppTestSupport.waitForTitle("Profile");
        FriendsTestSupport.waitForRows("Bob||likes tea");
        // FIRE opens the full-size avatar once the profile photo has arrived.
        for (int i = 0; i < 50 && !"Bob".equals(Constants.currentScreen.getTitle()); i++) {
            AppTestSupport.action(Canvas.FIRE);
            Thread.sleep(100);
        }
        FriendsTestSupport.waitForRows("null");
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Profile");

        AppTestSupport.action(Canvas.RIGHT);
        FriendsTestSupport.waitForRows("Ann (you)|Cy");
        // Key 0 means only select and FIRE, which opens Cy's profile without a menu key.
        FriendsTestSupport.option(1, 0);
        AppTestSupport.waitForTitle("Profile");
        FriendsTestSupport.waitForRows("Cy|");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Options");
        // '#' on Cy's options sends Ann's request, which the next two asserts check on both sides.
        AppTestSupport.key('#');
        AppTestSupport.waitForTitle("Success!");
        assertTrue(FriendsTestSupport.rows().endsWith("waiting for this user's permission"));
        assertTrue(FriendsTestSupport.call("+300", "/friends/requests").contains("Ann"));
        AppTestSupport.key(-6);
        FriendsTestSupport.waitForRows("Ann (you)|Cy");
        AppTestSupport.action(Canvas.RIGHT);
        AppTestSupport.waitForTitle("Archive");
        // Message rows have no text label and read as null. Ten of them fill page 1, and the
        // eleventh row is Next.
        FriendsTestSupport.waitForRows("null|null|null|null|null|null|null|null|null|null|Next [page 2]");
        FriendsTestSupport.option(10, 0);
        // Page 2 holds the one remaining note, which row 1 opens as "note 1", the first one sent.
        FriendsTestSupport.waitForRows("Previous [page 1]|null");
        FriendsTestSupport.option(1, 0);
        AppTestSupport.waitForTitle("Text");
        FriendsTestSupport.waitForRows("From Sent, just now|null|note 1");
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Archive");

        // Two LEFT steps lead back from Archive through Friends to Profile.
        AppTestSupport.action(Canvas.LEFT);
        AppTestSupport.action(Canvas.LEFT);
        AppTestSupport.waitForTitle("Profile");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Options");
        AppTestSupport.key('*');
        AppTestSupport.waitForTitle("Remove friend?");
        AppTestSupport.key('*');
        AppTestSupport.waitForTitle("Success!");
        assertTrue(FriendsTestSupport.rows().endsWith("Bob is no longer on your friends list"));
        // Bob's own friends list no longer names Ann, so the removal holds at the server.
        assertEquals(-1, FriendsTestSupport.call("+200", "/friends").indexOf("Ann"));
        AppTestSupport.key(-6);
        // Bob's earlier row under requests remains, while the friends section is now empty.
        FriendsTestSupport.waitForRows("Friend requests|Bob|Friends|No friends");

        // A private profile of a non-friend, from the Add friend lookup: only the private form.
        AddFriendTest.lookUp("Dee", "User found");
        // On the "User found" screen, key 3 opens Dee's profile.
        AppTestSupport.key(Canvas.KEY_NUM3);
        AppTestSupport.waitForTitle("Dee");
        assertTrue(FriendsTestSupport.rows().contains("This user's profile is private."));
    }
}
