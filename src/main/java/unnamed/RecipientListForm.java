/*
 * Screen that lists the chosen contacts as icon items, followed by a spacer, an Add more item and
 * a Cancel item. User actions become signals and events for registered handlers. Remove sends
 * event 2 with the selected index, Send sends signal 3 and Back sends signal 4. Add more or '*'
 * sends signal 1, while Cancel or '#' sends signal 5. The command set follows the focused item:
 * after other keys, an update is scheduled on the display thread that swaps Remove for Back on the
 * two trailing items.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class RecipientListForm extends AsyncImageScreen implements CommandListener, KeyHandler {

	private KeyInterceptingForm form;
	private Image              icon;
	private Command            removeCommand = new Command("Remove", Command.BACK, 1);
	private Command            backCommand = new Command("Back", Command.BACK, 1);
	private Command            sendCommand = new Command("Send", Command.SCREEN, 0);
	private Command            selectCommand = new Command("Select", Command.SCREEN, 0);
	private IconItem           addMoreItem;
	private IconItem           cancelItem;

	/**
	 * Contacts of type 1 have their icon loaded asynchronously, keyed by the form title and the
	 * contact id. Type 3 gets a bundled icon, and other types keep the default icon.
	 */
	public RecipientListForm(ContactInfo[] contacts) {
		icon = MessageDialogs.loadResourceImage((byte) 40);
		form = new KeyInterceptingForm("Send to");
		form.setCommandListener(this);
		form.setKeyHandler(this);
		form.addCommand(removeCommand);
		
		for (int i=0; i<contacts.length; i++) {
			ContactInfo contact = contacts[i];
			IconItem item = new IconItem(contact.getName(), icon);
			item.setDefaultCommand(sendCommand);
			form.addItem(item);
			
			switch (contact.getType()) {
			case 1: {
				AsyncImageScreen.queueImageLoad(form.getTitle(), contact.getId(), (byte) 1, 1, 1, new RecipientIconCallback(this, item));
				break;
			}
			case 3: {
				item.setIcon(MessageDialogs.loadResourceImage((byte) 20));
				break;
			}
			}
			
			
		}
		form.addItem(new SpacerItem(1, 1));
		addMoreItem = new IconItem("[Add more]", MessageDialogs.loadResourceImage((byte) 32));
		addMoreItem.setDefaultCommand(selectCommand);
		form.addItem(addMoreItem);
		cancelItem = new IconItem("[Cancel]", MessageDialogs.loadResourceImage((byte) 31));
		cancelItem.setDefaultCommand(selectCommand);
		form.addItem(cancelItem);
	}
	
	/**
	 * Three items remain once no contacts are left (the spacer, Add more and Cancel), so removing
	 * the last contact sends signal 4.
	 */
	public void removeAt(int index) {
		form.deleteItem(index);
		if (form.size() <= 3){
			sendSignal(4);
		}
	}

	public void show() {
		HandiviMIDlet.showScreen(form);
	}

	private void updateCommands() {
		// Both commands are removed first, so only one of Remove or Back stays attached.
		form.removeCommand(removeCommand);
		form.removeCommand(backCommand);
		if (form.getCurrentItem() == addMoreItem || form.getCurrentItem() == cancelItem) {
			form.addCommand(backCommand);
		} else {
			form.addCommand(removeCommand);
		}
	}

	public boolean handleKey(int keyCode) {
		switch (keyCode) {
		// '#' signals 5 and '*' signals 1, as the items do.
		case Canvas.KEY_POUND: {
			sendSignal(5);
			return true;
		}
		case Canvas.KEY_STAR: {
			sendSignal(1);
			return true;
		}
		default: {
			// Other keys may change the focused item, so the commands are recomputed through
			// callSerially after the current events are handled, and the key is not consumed.
			HandiviMIDlet.getDisplay().callSerially(new UpdateCommandsTask(this));
		}
		}
		return false;
	}

	public void commandAction(Command command, Displayable screen) {
		if (command == removeCommand) {
			sendEvent(2, new Integer(form.getSelectedIndex()));
		} else if (command == sendCommand) {
			sendSignal(3);
		} else if (command == backCommand) {
			sendSignal(4);
		} else if (command == selectCommand) {
			if (form.getCurrentItem() == addMoreItem) {
				sendSignal(1);
			} else {
				sendSignal(5);
			}
		}
	}
	
	/**
	 * Static bridge to the private updateCommands for code that holds the form.
	 */
	static void refreshCommands(RecipientListForm recipients) {
		recipients.updateCommands();
	}

}
