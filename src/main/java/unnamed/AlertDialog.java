/*
 * Builds the popup as an ItemForm holding the message and an optional question, and sends its two
 * commands to the handlers a controller registered.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Yes/No popup over the current screen. Yes sends signal 1. No sends signal 2 when noAction is
 * set; otherwise it only closes the popup and resumes the screen below.
 */
public class AlertDialog extends AsyncImageScreen implements CommandListener {
    private ItemForm form;
    private boolean noAction;
    private Command yesCommand = new Command("Yes", Command.OK, 0);
    private Command noCommand = new Command("No", Command.BACK, 1);

    public AlertDialog(String title, String message, String question, boolean noAction) {
        this.noAction = noAction;
        this.form = new ItemForm(title, Styles.alertForm);
        this.form.addItem(new TextItem(null, message, Styles.alertText));
        // With a null question the popup shows only the message.
        if (question != null) {
            this.form.addItem(new TextItem(null, question, Styles.alertText));
        }
        this.form.addCommand(this.yesCommand);
        this.form.addCommand(this.noCommand);
        this.form.setCommandListener(this);
    }

    public void show() {
        // The app is marked as not running before the form replaces the display, and the plain No
        // path calls HandiviMIDlet.resumeScreen to go back.
        HandiviMIDlet.setRunning(false);
        ScreenCanvas.setCurrent(HandiviMIDlet.getDisplay(), this.form);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == this.yesCommand) {
            // Only the signal is sent here; showing whatever comes next is left to the signal 1
            // handler.
            sendSignal(1);
        } else if (c == this.noCommand) {
            if (this.noAction) {
                sendSignal(2);
            } else {
                HandiviMIDlet.resumeScreen();
            }
        }
    }
}
