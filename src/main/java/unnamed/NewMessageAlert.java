/*
 * Shows a popup form announcing a new message with View and Cancel commands, and reports the
 * choice as a signal: 1 for View, 2 for Cancel. show marks the MIDlet as not running before it
 * displays the form.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class NewMessageAlert
    extends AsyncImageScreen
    implements CommandListener {

  private ItemForm form;
  private Command viewCommand = new Command("View", Command.SCREEN, 0);
  private Command cancelCommand = new Command("Cancel", Command.BACK, 1);

  public NewMessageAlert() {
    // The form is built once here, so each call to show displays the same form, commands and
    // listener.
    form = new ItemForm(null, Constants.POPUP_FORM_STYLE);
    IconItem item = new IconItem("New message!",
                                    MessageDialogs.loadResourceImage( (byte) 41),
                                    Constants.NEW_MESSAGE_ICON);
    RenderUtils.applyStyle(item, false);
    form.addItem(item);
    form.addCommand(viewCommand);
    form.addCommand(cancelCommand);
    form.setCommandListener(this);
  }

  public void show() {
    HandiviMIDlet.setRunning(false);
    ScreenCanvas.show(HandiviMIDlet.getDisplay(), form);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == viewCommand) {
      // Commands are compared by identity, so only the two instances created here produce signals.
      sendSignal(1);
    }
    else if (c == cancelCommand) {
      sendSignal(2);
    }
  }

}
