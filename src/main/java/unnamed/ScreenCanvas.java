package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * One full-screen canvas shared by every CanvasListener screen. Only the current listener gets
 * key, pointer, size and paint calls.
 */
public class ScreenCanvas extends Canvas {

	/**
	 * Created by setCurrent the first time a CanvasListener is shown and reused after that.
	 */
	public static ScreenCanvas instance;
	protected CanvasListener currentScreen;
	protected Displayable currentDisplayable;

	// the screen measurements
	private int width;
	/**
	 * Both stay 0 until the first sizeChanged, and 0 means unknown.
	 */
	private int height;

	/**
	 * Set when the screen is switched so that the key release, and repeats, from the key that
	 * caused the switch do not reach the new screen; a new key press clears it.
	 */
	private boolean ignoreNextKeyRelease;
	
	/**
	 * Private constructor, the instance is created by setCurrent
	 */
	private ScreenCanvas() {
		// Full screen is set here and again on every showNotify.
		super.setFullScreenMode(true);
	}

	protected void hideNotify() {
		if(currentScreen != null) {
			currentScreen.hideNotify();
		}
	}

	protected void showNotify() {
		setFullScreenMode(true);
		
		if(currentScreen != null) {
			// The listener is told it is shown before it gets the size.
			currentScreen.showNotify();
			// A height of 0 means sizeChanged has not arrived yet, so no size is passed on.
			if(height != 0) {
				currentScreen.sizeChanged(width, height);
			}
		}
	}

	protected void keyPressed(int keyCode) {
		// A fresh press ends the suppression even if no release arrived.
		ignoreNextKeyRelease = false;
		if (currentScreen != null) {
			currentScreen.keyPressed(keyCode);
		}
	}

	protected void keyRepeated(int keyCode) {
		if (currentScreen != null) {
			// Repeats are dropped but the flag stays set, so the release after them is dropped
			// too.
			if (ignoreNextKeyRelease ) {
				return;
			}
			currentScreen.keyRepeated(keyCode);
		}
	}

	protected void keyReleased(int keyCode) {
		if (currentScreen != null) {

			if (ignoreNextKeyRelease) {
				// Only one release is dropped; later ones pass through.
				ignoreNextKeyRelease = false;
				return;
			}

			currentScreen.keyReleased(keyCode);
		}
	}

	protected void pointerPressed(int x, int y) {
		if(currentScreen != null) {
			currentScreen.pointerPressed(x, y);
		}
	}

	protected void pointerReleased(int x, int y) {
		if (currentScreen != null) {
			currentScreen.pointerReleased(x, y);
		}
	}

	protected void pointerDragged(int x, int y) {

		if (currentScreen != null) {
			currentScreen.pointerDragged(x, y);
		}
	}

	protected void sizeChanged(int width, int height) {
	
		// Stored first, so showNotify and later screen switches can hand the size on.
		this.height = height;
		this.width = width;
		
		if (currentScreen != null) {
			currentScreen.sizeChanged(width, height);
		}
	}

	/**
	 * Returns 0 before the canvas exists and falls back to getHeight while no sizeChanged has been
	 * received.
	 */
	public static int getScreenHeight() {
		int size = 0;
		if (instance != null) { // height is 0 when reading too early, get
			// the default anyway
			size = (instance.height == 0) ?
				instance.getHeight() :
				instance.height;
		 } 
		return size;
	}

	/**
	 * The same rules as getScreenHeight: 0 without a canvas, getWidth until sizeChanged arrives.
	 */
	public static int getScreenWidth() {
		int size = 0;
		if (instance != null){
			// width is 0 when reading too early, get
			// the default
			size = (instance.width == 0) ?
				instance.getWidth() :
				instance.width;
		}
		return size;

	}

	protected void paint(Graphics g) {
		if (currentScreen != null) {
			currentScreen.paint(g);
		}
	}

	/**
	 * Sets the payload of the canvas or the displays current screen
	 * 
	 * @param display
	 * @param displayable
	 */
	public static void show(Display display, Displayable displayable) {
		// Same as setCurrent.
		setCurrent(display, displayable);
	}

	public static void setCurrent(Display display, Displayable displayable) {

		// Null clears the display but leaves the wrapped screen in place.
		if (displayable == null) {
			display.setCurrent(null);
			return;
		}

		// Showing the screen that is already current only repaints it, with no show or hide
		// notifications.
		if (instance != null && instance.currentScreen == displayable) {
			instance.repaint();
			return; // optimize
		}

		// Plain displayables go straight to the display; the wrapped screen is told it is hidden
		// and dropped first.
		if (!(displayable instanceof CanvasListener)) {

			if (instance != null && instance.currentScreen != null
					&& instance.currentDisplayable != displayable) {
				instance.currentScreen.hideNotify();
				instance.currentScreen = null;
				instance.currentDisplayable = null;
			}

			// With the wrapped screen dropped, getCurrent falls back to asking the display.
			display.setCurrent(displayable);
			return;
		}

		// create the instance. this only happens the first time
		CanvasListener old = null;
		// A plain displayable never creates the canvas; the first CanvasListener does.
		if (instance == null) {
			instance = new ScreenCanvas();
		} else {
			old = instance.currentScreen;
		}

		// The instanceof check above makes this cast hold.
		CanvasListener nextScreen = (CanvasListener) displayable;

		// remember the screen to return to from the alert
		if ((displayable instanceof TimedAlert)
				&& instance.currentDisplayable != displayable) {
			TimedAlert alert = (TimedAlert) displayable;

			// An alert that already knows where to return keeps that screen when it is shown
			// again.
			if (alert.pendingScreen == null) {
				// Falls back to the display's current item when a plain displayable was showing.
				alert.pendingScreen = (instance.currentDisplayable != null) ?
						instance.currentDisplayable : display.getCurrent();
			}
		}
		
		// When the canvas is already visible the platform sends no showNotify, so the new screen
		// gets it and the known size here.
		if (instance.isShown()) {
			// canvas component, so i must fake show notify
			nextScreen.showNotify();

			// Skipped before any sizeChanged; the listener then gets the size when sizeChanged
			// arrives.
			if (instance.height != 0) {
				// fake sizeChanged
				nextScreen.sizeChanged(instance.width, instance.height);
			}
		}

		// The new screen becomes current before the old one is hidden, so events that arrive in
		// between go to the new screen.
		instance.currentScreen = nextScreen;
		instance.currentDisplayable = displayable;

		// The old screen is hidden only after the new one has been made current.
		if (old != null) {
			// hide the old one
			old.hideNotify();
		}

		// Any non-BaseScreen other than the pending dialog clears the pending dialog.
		if (Constants.pendingDialog != displayable &&
				!(displayable instanceof BaseScreen) ) {
			Constants.pendingDialog = null;
		}
		
		// same fix as used in the key events
		instance.ignoreNextKeyRelease = true;

		// Only the first show goes through the display, and the platform's own showNotify covers
		// it. Later switches just repaint.
		if(!instance.isShown()) {
			display.setCurrent(instance);
		} 
		// just repaint it
		else {
			instance.repaint();
		}
	}

	/**
	 * Returns the displayable currently shown, either wrapped by this
	 * canvas or set on the display
	 * @param display
	 * @return
	 */
	public static Displayable getCurrent(Display display) {
		// Once the canvas exists this returns its wrapped displayable; after a plain displayable
		// was shown it is null and the display tells.
		if (instance != null && instance.currentDisplayable != null) {
			return instance.currentDisplayable;
		}
		return display.getCurrent();
	}

	/**
	 * Special case feature to refresh the canvas
	 * 
	 * @param canvas
	 */
	public static void refresh(Canvas canvas) {

		if (canvas == null) {
			return;
		}

		// Wrapped screens are not Canvas children on the display, so the shared canvas is
		// repainted in their place.
		if (!(canvas instanceof CanvasListener)) {
			// A plain canvas is on the display itself and repaints on its own.
			canvas.repaint();
		} else {

			if (instance != null) {
				instance.repaint();
			} else {
				// Without the shared canvas the listener is repainted directly.
				canvas.repaint();
			}
		}
	}

	/**
	 * Special case feature to refresh a region of the canvas
	 * 
	 * @param canvas
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static void refreshRegion(Canvas canvas, int x, int y,
			int width, int height) {

		if (canvas == null) {
			return;
		}
		if (!(canvas instanceof CanvasListener)) {
			canvas.repaint(x, y, width, height);
		} else {

			// Same routing as refresh, limited to the given region.
			if (instance != null) {
				instance.repaint(x, y, width, height);
			} else {
				canvas.repaint(x, y, width, height);
			}
		}
	}

	/**
	 * Check whether a view wrapped by this canvas instance is currently
	 * active
	 * 
	 * @param view
	 * @return
	 */
	public static boolean isCurrent(Displayable view) {
		// A wrapped view counts as current only while the canvas itself is shown.
		if (instance != null && instance.isShown()) {
			// Compared by identity with the wrapped displayable.
			return view == instance.currentDisplayable;
		}

		// Otherwise the view's own isShown decides.
		return view.isShown();
	}

	public static boolean isShowing(Displayable view) {
		// Same as isCurrent.
		return isCurrent(view);
	}
}
