package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Handle the key events for a menu screen.
 */
class ProfileKeyHandler implements KeyHandler
{
	private final LookupResultScreen menu;

	/**
	 * The screen passed in receives signal 3; this handler keeps no other state.
	 */
	ProfileKeyHandler(LookupResultScreen menu)
	{
		this.menu = menu;
	}

    /**
     * Key 3 as a shortcut.
     */
	public boolean handleKey(int key)
	{
		// Only the number key 3 is consumed, as signal 3; other keys fall through to the menu.
		switch (key)
		{
			case Canvas.KEY_NUM3:
				// The signal is sent before true is returned, so the key counts as consumed
				// whatever the screen does with it.
				menu.sendSignal(3);
				return true;
		}

		return false;
	}
}
