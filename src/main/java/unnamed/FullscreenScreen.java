package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen that draws a single image centered over the whole screen.
 * The left and right game keys fire the select and back commands.
 */
public class FullscreenScreen extends BaseScreen {
	
	// image to draw in full screen
	private Image backgroundImage = null;
	
	/**
	 * Holds width at index 0 and height at index 1, read once at construction, so a later screen
	 * size change does not move the image.
	 */
	private int[] screenSize;
	
	/**
	 * Both commands have empty labels and exist only to be passed to the command listener from key
	 * presses.
	 */
	public static final Command selectCommand = new Command("", Command.SCREEN, 0);
	public static final Command backCommand = new Command("", Command.SCREEN, 1);
	
	public FullscreenScreen() {
		super(null, false);
		cacheScreenSize();
	}

	/**
	 * Creates a new full screen view with the given style
	 * @param style
	 */
	public FullscreenScreen(LayoutData style) {
		super(null, false, style);
		cacheScreenSize();

	}
	
	// caches the current screen size
	private void cacheScreenSize() {
		screenSize = AppSession.getInstance().getScreenSize();
	}
	
	/**
	 * Sets the image that is drawn on this screen
	 * @param image
	 */
	public void setImage(Image image) {
		this.backgroundImage = image;
	}
	
	public void paintBody(Graphics g) {
		if(backgroundImage != null) {
			g.drawImage(backgroundImage,
				screenSize[0]/2, screenSize[1]/2, Graphics.VCENTER | Graphics.HCENTER);
		}
	}
	
	public String getDefaultTitle() {
		return "fullscreen";
	}

	/**
	 * Left fires the select command and right fires the back command, only when a listener is set
	 * and after the base class has handled the key.
	 */
	public void keyPressed(int keyCode) {
		super.keyPressed(keyCode);

		CommandListener listener = getCommandListener();

		if(listener != null) {
			if(getGameAction(keyCode) == LEFT) {
				listener.commandAction(selectCommand, this);
			} else if(getGameAction(keyCode) == RIGHT) {
				listener.commandAction(backCommand, this);
			}
		}
	}

}
