/*
 * Builds a form for adding a friend by phone number and turns the user's choices into signals and
 * events for the handlers of the inherited screen. The phone field is filled in advance from the
 * X-Handivi-Country property when that property is set. An address-book entry is added only when
 * the session reports PIM support; otherwise a notice is shown instead. Back sends signal 2. Add
 * sends signal 3 when the address-book entry has focus, and otherwise sends event 1 with the typed
 * number. The '#' key is a shortcut for signal 3.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class AddFriendScreen extends AsyncImageScreen implements CommandListener, KeyHandler {
    private KeyInterceptingForm friendForm;

    private InputField phoneField;
    private IconItem addressBookField;
    private boolean addressBookEnabled;

    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command addCommand = new Command("Add", Command.OK, 0);
    
    public AddFriendScreen() {
        addressBookEnabled = AppSession.getSession().supportsPim();
        friendForm = new KeyInterceptingForm("Add friend"); 
        phoneField = new InputField("Phone nr.", "", 32, TextField.PHONENUMBER);
        String country = AppSession.getSession().getAppProperty("X-Handivi-Country");
        if (country != null) {
            phoneField.setText(country);
        }
        friendForm.addItem(phoneField);
        friendForm.addItem(new TextItem(null, "Ex.: +44123456789"));
        friendForm.addItem(new SpacerItem(1, 1));
        if (addressBookEnabled) {
            // addressBookField stays null when PIM is unsupported, so later code may only compare
            // it and must not call it.
            addressBookField = new IconItem("From address book", MessageDialogs.loadResourceImage((byte) 31));
            friendForm.addItem(addressBookField);
        } else {
            friendForm.addText("Address book import not supported");
        }
        friendForm.addCommand(addCommand);
        friendForm.addCommand(backCommand);
        friendForm.setCommandListener(this);
        friendForm.setKeyHandler(this);
    }

    public void show() {
        HandiviMIDlet.showScreen(friendForm);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            sendSignal(2);
        } else if (command == addCommand) {
            // Add depends on which item has focus: the address-book entry opens the import, and
            // any other item submits the text of the phone field.
            if (friendForm.getCurrentItem() == addressBookField) {
                sendSignal(3);
            } else {
                sendEvent(1, phoneField.getText());
            }
        }
    }

    public boolean handleKey(int key) {
        // '#' returns true whether or not the address book is enabled, so the key counts as
        // handled either way. Every other key returns false and is left to the form.
        if (key == '#') {
            if (addressBookEnabled) {
                sendSignal(3);
            }
            return true;
        }
        return false;
    }

}
