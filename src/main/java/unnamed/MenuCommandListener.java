package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Listener interface for commands bound to a list item.
 */
public interface MenuCommandListener {

	/**
	 * Called with the command that was fired and the list item it belongs to.
	 */
	public abstract void onCommand(Command command, Item item);
}
