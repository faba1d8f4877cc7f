/*
 * Listens for commands on the remove-friend form and acts only on Cancel, which drops the top
 * screen and shows the one below.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Cancel on the "Remove friend?" form goes back to the profile.
 */
class RemoveDialogListener implements CommandListener {
    private final ProfileScreen screen;
    private final Command cancel;

    RemoveDialogListener(ProfileScreen screen, Command cancel) {
        this.screen = screen;
        this.cancel = cancel;
    }

    public void commandAction(Command command, Displayable displayable) {
        // The match is by identity, so only the Command instance given to the constructor counts.
        // Any other command does nothing here.
        if (command == cancel) {
            HandiviMIDlet.screenManager.back();
        }
    }
}
