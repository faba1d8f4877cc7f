/*
 * Builds one of two forms from the lookup outcome and turns its commands into numbered signals
 * through sendSignal. When a contact was found, the form shows their name next to a placeholder
 * icon whose picture is fetched in the background. It also adds a profile row, and key presses on
 * the form go to a ProfileKeyHandler. The form, its commands and the listener are all set up in
 * the constructor, and show() only puts the finished form on the display.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Result of a friend lookup. Without a user: signal 1 invites the number, 2 is Back. With a user:
 * signal 1 adds them, 2 is Back, and 3 (the profile row or key 3) shows their profile.
 */
public class LookupResultScreen extends AsyncImageScreen implements CommandListener {
    private KeyInterceptingForm form;
    /**
     * Set only when a user was found and null otherwise, so signal 3 can only come from the
     * found-user form.
     */
    private IconItem profileItem;
    private Command okCommand;
    private Command backCommand = new Command("Back", Command.BACK, 1);

    public LookupResultScreen(String userName, String message, ContactInfo friend) {
        if (friend == null) {
            form = new KeyInterceptingForm("Not found");
            form.addItem(new TextItem(null, userName + " is not a member yet. Do you want to invite " + message + "?"));
            okCommand = new Command("Invite", Command.OK, 0);
        } else {
            form = new KeyInterceptingForm("User found");
            IconItem user = new IconItem(friend.getName(), MessageDialogs.loadResourceImage((byte) 40));
            form.addItem(user);
            // The friend's photo is fetched asynchronously, and the callback receives the icon
            // item so it can replace the placeholder image loaded just above.
            AsyncImageScreen.queueImageLoad(form.getTitle(), friend.getId(), (byte) 1, 1, 1, new ImageLoadCallback(this, user));
            form.addItem(new TextItem(null, "Do you want to add " + friend.getName() + " as a friend?"));
            form.addItem(new SpacerItem(1, 1));
            profileItem = new IconItem("View profile", MessageDialogs.loadResourceImage((byte) 24));
            form.addItem(profileItem);
            form.setKeyHandler(new ProfileKeyHandler(this));
            okCommand = new Command("Add", Command.OK, 0);
        }
        form.addCommand(okCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
    }

    public void show() {
        HandiviMIDlet.showScreen(form);
    }

    /**
     * Back is tested first, so it wins even while the profile row has focus. Any other command
     * becomes 3 when the profile row is focused, and 1 otherwise.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            sendSignal(2);
        } else if (profileItem != null && form.getCurrentItem() == profileItem) {
            sendSignal(3);
        } else {
            sendSignal(1);
        }
    }
}
