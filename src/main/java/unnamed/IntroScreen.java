package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Screen where the user introduces themselves (name, photo).
 */
public class IntroScreen extends AsyncImageScreen implements CommandListener {
	private ItemForm form;
	private InputField nameField;
	private IconItem photoItem;
	private Command continueCommand = new Command("Continue", Command.ITEM, 0);
	private Command captureCommand = new Command("Capture", Command.ITEM, 0);
	private Command exitCommand = new Command("Exit", Command.BACK, 1);
	private UserProfile profile;

	public IntroScreen(UserProfile profile) {
		this.profile = profile;
		form = new ItemForm("Introduce yourself");
		// The name is limited to 64 characters.
		nameField = new InputField("Name", null, 64, TextField.SENSITIVE, Constants.FORM_STYLE);
		nameField.setCommand(continueCommand);
		photoItem = new IconItem("Your photo", null, Constants.FORM_STYLE);
		photoItem.setCommand(captureCommand);
		byte[] mugshot = profile.getMugshot();
		if (mugshot == null) {
			photoItem.setIcon(MessageDialogs.loadResourceImage((byte) 40));
		} else {
			setPhoto(mugshot);
		}
		form.addItem(nameField);
		form.addItem(photoItem);
		form.addCommand(exitCommand);
		form.setCommandListener(this);
	}

	/**
	 * Displays this screen.
	 */
	public void show() {
		// Running is switched off before the form is shown.
		HandiviMIDlet.setRunning(false);
		HandiviMIDlet.showScreen(form);
	}

	/**
	 * Saves the user's name into the object passed to the class.
	 */
	private void saveName() {
		profile.setName(nameField.getInputText());
	}
	/**
	 * Updates user photo.
	 * 
	 * @param photo Encoded image bytes
	 */
	public void setPhoto(byte[] photo) {
		profile.setMugshot(photo);
		//draw thumbnail
		int width = 48;
		int height = 48;
		Image src = Image.createImage(photo, 0, photo.length);
		int sw = src.getWidth();
		int sh = src.getHeight();
		Image targetImage = Image.createImage(width, height);
		Graphics cg = targetImage.getGraphics();
		int sourceX = 0;
		int sourceY = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				cg.setClip(x, y, 1, 1);
				// The source pixel is (x*sw/width, y*sh/height); with a 96-pixel-wide source,
				// target x=10 samples source x=20.
				sourceY = (y * sh) / height;
				sourceX = (x * sw) / width;
				// The one-pixel clip combined with the offset draw copies only that sampled source
				// pixel to (x, y).
				cg.drawImage(src, x - sourceX, y - sourceY, Graphics.LEFT | Graphics.TOP);
			}
		}
		photoItem.setIcon(targetImage);
		photoItem.setText("Your photo");
	}

	/**
	 * Handles button presses.
	 * 
	 * @param c The command that has been selected
	 * @param d The screen on which the command has been selected
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			sendSignal(2); //exit
		} else if (c == continueCommand) {
			if (validateName()) {
				saveName();
				sendEvent(1, profile);
			}
		} else if (c == captureCommand) {
			sendSignal(3); //capture a photo
		}
	}

	/**
	 * Checks for a valid name and gives an error message if it's not valid.
	 * 
	 * @return True if the name is valid, false otherwise
	 */
	private boolean validateName() {
		// An empty name is rejected with a message, so the flow cannot go on without one.
		if (nameField.getInputText().length() > 0) {
			return true;
		}
		MessageDialogs.showMessage("Required field", "You must fill out your name, it's the only way for other people to identify you.");
		return false;
	}
}
