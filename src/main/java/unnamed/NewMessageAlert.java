package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class NewMessageAlert
    extends AsyncImageScreen
    implements CommandListener {

  private ItemForm alert;
  private Command viewCommand = new Command("View", Command.SCREEN, 0);
  private Command cancelCommand = new Command("Cancel", Command.BACK, 1);

  public NewMessageAlert() {
    alert = new ItemForm(null, Constants.POPUP_FORM_STYLE);
    IconItem message = new IconItem("New message!",
                                    MessageDialogs.loadResourceImage( (byte) 41),
                                    Constants.NEW_MESSAGE_ICON);
    RenderUtils.applyStyle(message, false);
    alert.addItem(message);
    alert.addCommand(viewCommand);
    alert.addCommand(cancelCommand);
    alert.setCommandListener(this);
  }

  public void show() {
    HandiviMIDlet.setRunning(false);
    ScreenCanvas.show(HandiviMIDlet.getDisplay(), alert);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == viewCommand) {
      sendSignal(1);
    }
    else if (c == cancelCommand) {
      sendSignal(2);
    }
  }

}
