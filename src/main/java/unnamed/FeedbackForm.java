/*
 * Screen that asks the user for free-text feedback, in a form with a message, an input field and
 * Send and Cancel commands. Cancel raises signal 2, and Send raises event 1 carrying the typed
 * text, for whichever handlers are registered on this screen.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class FeedbackForm extends AsyncImageScreen implements CommandListener {

	private ItemForm form = new ItemForm("Feedback");
	private TextItem      messageText = new TextItem(null, "Thanks for trying out Handivi. Would you mind sending us some feedback about the service?");
	private InputField    feedbackField = new InputField("Feedback", null, 1024, 0);
	private Command       sendCommand = new Command("Send", Command.OK, 0);
	private Command       cancelCommand = new Command("Cancel", Command.BACK, 1);

	public FeedbackForm() {
		form.addItem(messageText);
		form.addItem(feedbackField);
		form.addCommand(sendCommand);
		form.addCommand(cancelCommand);
		form.setCommandListener(this);
	}
	
	public void show() {
		// Running is switched off before the form is shown, and goBackOrHome switches it back on.
		HandiviMIDlet.setRunning(false);
		HandiviMIDlet.showScreen(form);
	}

	public void commandAction(Command command, Displayable screen) {
		if (command == cancelCommand)  {
			sendSignal(2);
		} else if (command == sendCommand) {
			sendEvent(1, feedbackField.getInputText());
		}
	}

}
