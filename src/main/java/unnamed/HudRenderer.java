package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A renderer that draws a status line on top of the target canvas
 *
 */
public class HudRenderer {
	
	public static Item statusItem;
	
	/**
	 * Whether is it currently visible. 
	 */
	private static boolean visible = true;
	
	/**
	 * Only read in paint; when hasAnchor is set the HUD is drawn at anchorX and scrollY instead of
	 * the top left.
	 */
	private static int scrollY;
	private static int anchorX;
	private static boolean hasAnchor;

	static {
		statusItem = new IconItem(null, null, Constants.hudStyle);
	}

	private HudRenderer() {}
	
	/**
	 * Utility function to determine if the hud is visible
	 * @return true when visible and false if not
	 */
	public static boolean isVisible() {
		return visible;
	}
	
	public static void setScreen(BaseScreen screen) {
		// The status text (BaseScreen.setStatus) belongs to the screen that set it.
		if (statusItem.owner != screen) ((TextItem) statusItem).setText(null);
		statusItem.owner = screen;
	}
	
	/**
	 * Static method that renders the HUD onto the given graphics object.
	 * @param graphics
	 */
	public static void paint(Graphics graphics, int bodyTop, int screenWidth) {
		if(!visible) {
			return;
		}

		if(hasAnchor) {
			statusItem.paint(anchorX, scrollY, anchorX, screenWidth, graphics);
		} else {
			// drawn at the top
			statusItem.paint(0, 0, 0, screenWidth, graphics);
		}
	}

}
