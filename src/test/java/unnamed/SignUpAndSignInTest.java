/*
 * Takes one new account through sign up, refused sign-ins and the first-sign-in wizard. The tests
 * run in name order: each one starts on the screen the previous one leaves, and b_ and c_ use the
 * account a_ creates. Only a_ starts the runtime. The last test reads the saved profile back from
 * the server and fetches the 48x48 mugshot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignUpAndSignInTest {

    /** Sign in untouched is refused; '#' on sign in opens sign up; empty fields are refused; a filled form creates the account. */
    @Test
    public void a_signUp() throws Exception {
        AppTestSupport.start();
        // FIRE on the untouched sign-in form is refused with an Error alert; -6 dismisses it.
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Error");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("sign in");
        AppTestSupport.key('#');
        AppTestSupport.waitForTitle("Sign up");
        // -6 on the empty sign-up form is refused with Required field.
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Required field");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Sign up");
        // Fields 0 to 2 hold the number, the password and its repeat, which match here.
        AppTestSupport.type(0, "5551234");
        AppTestSupport.type(1, "secret1");
        AppTestSupport.type(2, "secret1");
        AppTestSupport.key(-6);
        // Welcome! confirms the account; dismissing it returns to sign in, where b_ begins.
        AppTestSupport.waitForTitle("Welcome!");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("sign in");
    }

    /** An empty password is refused; a wrong one gives the failure message and the form again. */
    @Test
    public void b_signInRefusals() throws Exception {
        // An empty password is refused before any request, with the message as item 1.
        AppTestSupport.signIn("5551234", "");
        AppTestSupport.waitForTitle("Error");
        assertEquals("We need your account details", AppTestSupport.text(1));
        AppTestSupport.key(-6);
        AppTestSupport.signIn("5551234", "wrong1");
        AppTestSupport.waitForTitle("Oops...");
        assertEquals("Authentication failed. Can you please try again?", AppTestSupport.text(1));
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("sign in");
        // After the failure, field 0 of the sign-in form still holds the typed number.
        assertEquals("5551234", ((InputField) Constants.currentScreen.itemList.getItemAt(0)).getInputText());
    }

    /** Signing in without a profile opens the wizard: photo, name (required), privacy; the profile is saved. */
    @Test
    public void c_signInOpensTheWizard() throws Exception {
        AppTestSupport.signIn("5551234", "secret1");
        BaseScreen intro = AppTestSupport.waitForTitle("Introduce yourself");
        // Focus item 1 and FIRE to open the camera; -6 takes the snapshot and returns to the
        // wizard.
        intro.itemList.focusAt(1, true);
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Camera");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Introduce yourself");
        // With the name field (item 0) empty, -6 is refused as a required field.
        AppTestSupport.focus(0);
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Required field");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Introduce yourself");
        AppTestSupport.type(0, "Ann");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Privacy control");
        // FIRE on Privacy control accepts the focused choice, which the saved profile reads back
        // as privacy 1.
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Congratulations!");
        // A fresh UserProfile fetched over the session's HTTP factory shows what the server kept.
        UserProfile saved = new UserProfile(HttpFactory.create());
        saved.fetch(null);
        assertEquals("Ann", saved.getName());
        assertEquals(1, saved.getPrivacy());
        // A 200 for the 48x48 mugshot under the user's id shows that the wizard's photo reached
        // the server.
        assertEquals(200, HttpFactory.create().request("/media/mugshots/" + new String(saved.getUserId())
                + "/48x48.png", false, null).getCode());
    }
}
