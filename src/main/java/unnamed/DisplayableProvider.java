/*
 * Declares a single accessor for the Displayable that an object supplies.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Supplies a Displayable.
 */
public interface DisplayableProvider
{
    public Displayable getDisplayable();

}
