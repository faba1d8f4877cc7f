/*
 * Sign-up screen: builds a form with phone number, password and confirmation fields plus terms
 * text, and shows it on demand. Sign up sends event 1 with the three trimmed entries; Back sends
 * signal 2, both through the inherited sendEvent and sendSignal. The entries are not checked here,
 * so matching passwords or rejecting empty input happens wherever the event is handled.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class SignUpForm extends AsyncImageScreen implements CommandListener {
    private ItemForm form;
    private InputField phoneField;
    private InputField passwordField;
    private InputField confirmField;
    /**
     * The lower priority number lists Sign up before Back.
     */
    private Command signUpCommand = new Command("Sign up", Command.OK, 0);
    private Command backCommand = new Command("Back", Command.BACK, 1);

    public SignUpForm() {
        this.form = new ItemForm("Sign up");
        // Each field accepts at most 32 characters, and PASSWORD mode masks the two password
        // entries.
        this.phoneField = new InputField("Phone number", null, 32, TextField.PHONENUMBER, Constants.FIELD_STYLE);
        this.form.addItem(this.phoneField);
        this.passwordField = new InputField("Password", null, 32, TextField.PASSWORD, Constants.FIELD_STYLE);
        this.form.addItem(this.passwordField);
        this.confirmField = new InputField("Confirm password", null, 32, TextField.PASSWORD, Constants.FIELD_STYLE);
        this.form.addItem(this.confirmField);
        this.form.addText("By clicking \"Sign Up\" you are accepting the Sampleapp Terms of Service. The terms are available on our website http://sampleapp.example");
        this.form.addCommand(this.signUpCommand);
        this.form.addCommand(this.backCommand);
        // The form reports its commands to this object, so commandAction tells them apart by
        // comparing identity with the two command fields.
        this.form.setCommandListener(this);
    }

    public void show() {
        HandiviMIDlet.showScreen(this.form);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == this.signUpCommand) {
            // Array order is phone, password, confirmation; trim strips surrounding spaces, so
            // blank input arrives as an empty string.
            this.sendEvent(1, new String[]{this.phoneField.getInputText().trim(), this.passwordField.getInputText().trim(), this.confirmField.getInputText().trim()});
        } else if (command == this.backCommand) {
            this.sendSignal(2);
        }

    }
}
