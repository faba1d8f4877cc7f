/*
 * Shows a titled form with a Back command; the image itself comes through a network job. show()
 * only starts a job of kind 34 carrying photoData, and FullAvatarCallback, built with this screen,
 * takes the result. The static accessors let code holding the screen store or read the Image and
 * reach the form. Back calls resumeScreen.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class PhotoPreviewScreen extends AsyncImageScreen implements CommandListener  {
	private ItemForm		form;
	
	private byte[]			photoData;
	private Image			photo;
	
	private Command 		backCommand 	= new Command("Back", Command.BACK, 1);
    
	/**
	 * The callback is created once per screen, so repeated show() calls reuse it.
	 */
	private NetworkTask 	photoListener = new FullAvatarCallback(this);		
	
	 /**
     * Creates a photo preview screen
     */
	public PhotoPreviewScreen(String title, byte[] data) {
		this.photoData = data;
		this.form = new ItemForm(title, Constants.FORM_STYLE);
		this.form.addCommand(backCommand);
		this.form.setCommandListener(this);
	}
	
	public void show() {	
		NetworkJob job = new NetworkJob((byte) 34);
		job.addParam(this.photoData);
		job.start(this.photoListener);		
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == this.backCommand) {
			HandiviMIDlet.resumeScreen();
		}
	}

	/**
	 * Returns its argument so a caller can store and use the image in one expression.
	 */
	static Image setPhoto(PhotoPreviewScreen screen, Image photo) {
		screen.photo = photo;
		return photo;
	}

	static Image getPhoto(PhotoPreviewScreen screen) {
		return screen.photo;
	}

	static ItemForm getForm(PhotoPreviewScreen screen) {
		return screen.form;
	}
}
