package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ChangePasswordTest {

    /** Old, new and confirmation typed into the password tab, then Save. */
    static void change(String old, String pw) throws InterruptedException {
        AppTestSupport.waitForTitle("Change password");
        AppTestSupport.type(0, old);
        AppTestSupport.type(1, pw);
        AppTestSupport.type(2, pw);
        AppTestSupport.key(-6);
    }

    /** The old password must match; signing in afterwards takes the new one. */
    @Test
    public void newPasswordIsTheOneSignInTakes() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550002", "Bob", false);
        // The form wants 6 characters in every field, the old password included.
        FriendsTestSupport.call("5550002", "/password", "old_password", "pw", "new_password", "secret1");
        AppTestSupport.signIn("5550002", "secret1");
        AccountTest.openMenu('3', "My account");
        AppTestSupport.action(Canvas.RIGHT);
        change("wrong12", "secret2");
        AppTestSupport.waitForTitle("Oops...");
        assertEquals("Your current password is not correct", AppTestSupport.text(1));
        change("secret1", "secret2");
        AppTestSupport.waitForTitle("Success!");
        AccountTest.openMenu('9', "Log out");
        AppTestSupport.key('0');
        AppTestSupport.signIn("5550002", "secret1");
        assertEquals("Authentication failed. Can you please try again?",
                ((TextItem) AppTestSupport.waitForTitle("Oops...").itemList.getItemAt(1)).getText());
        AppTestSupport.key(-6);
        AppTestSupport.signIn("5550002", "secret2");
        AppTestSupport.waitForTitle("Friend Updates");
    }
}
