/*
 * Relays each LCDUI command event to the BaseScreen given at construction by calling its
 * notifyCommand, and drops the source Displayable.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class CommandForwarder implements CommandListener
{
    private final BaseScreen target;

    CommandForwarder(BaseScreen target)
    {
        this.target = target;
    }

    public void commandAction(Command cmd, Displayable d)
    {
        this.target.notifyCommand(cmd);
    }

}
