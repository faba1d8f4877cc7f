package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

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

    /** A key on the field at index opens the phone's own editor, answered with Back or OK. */
    static void editor(int index, final Command command) throws InterruptedException {
        AppTestSupport.focus(index);
        // A key on the focused field opens the phone's TextBox. The loop polls up to 5 s for it.
        AppTestSupport.key('2');
        for (int i = 0; i < 100 && !(Constants.display.getCurrent() instanceof TextBox); i++) {
            Thread.sleep(50);
        }
        final TextBox box = (TextBox) Constants.display.getCurrent();
        final InputField field = (InputField) Constants.currentScreen.itemList.getItemAt(index);
        AppTestSupport.onEventThread(new Runnable() {
            public void run() {
                // Answers the TextBox on the event thread, as the phone delivers the command to
                // the field.
                field.commandAction(command, box);
            }
        });
    }

    /**
     * The old password must match; signing in afterwards takes the new one. Back in the phone's
     * own editor leaves a field never typed in, and keeps a typed password for the next OK.
     */
    @Test
    public void newPasswordIsTheOneSignInTakes() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550002", "Bob", false);
        // The form wants 6 characters in every field, the old password included.
        FriendsTestSupport.call("5550002", "/password", "old_password", "pw", "new_password", "secret1");
        AppTestSupport.signIn("5550002", "secret1");
        AccountTest.openMenu('3', "My account");
        AppTestSupport.action(Canvas.RIGHT);
        AppTestSupport.waitForTitle("Change password");
        editor(0, Constants.backCommand);
        // "wrong12" is long enough to pass the form's check, so the server rejects it.
        change("wrong12", "secret2");
        AppTestSupport.waitForTitle("Oops...");
        assertEquals("Your current password is not correct", AppTestSupport.text(1));
        AppTestSupport.waitForTitle("Change password");
        AppTestSupport.type(0, "secret1");
        // Back keeps the typed "secret1", and the OK that follows confirms it.
        editor(0, Constants.backCommand);
        editor(0, Constants.okCommand);
        AppTestSupport.type(1, "secret2");
        AppTestSupport.type(2, "secret2");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Success!");
        AccountTest.openMenu('9', "Log out");
        AppTestSupport.key('0');
        // The old password must now be refused.
        AppTestSupport.signIn("5550002", "secret1");
        assertEquals("Authentication failed. Can you please try again?",
                ((TextItem) AppTestSupport.waitForTitle("Oops...").itemList.getItemAt(1)).getText());
        // Dismisses the alert to return to sign-in.
        AppTestSupport.key(-6);
        AppTestSupport.signIn("5550002", "secret2");
        AppTestSupport.waitForTitle("Friend Updates");
    }
}
