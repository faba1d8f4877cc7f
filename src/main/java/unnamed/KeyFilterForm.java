/*
 * A tabbed form that lets an optional KeyHandler take key presses first. A press the handler
 * consumes is remembered, so its matching release is swallowed too, while other keys go to the
 * form's normal handling.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class KeyFilterForm extends TabbedForm
{
  private KeyHandler keyFilter = null;
  private int filteredKey = 0;

  public KeyFilterForm(String title, String[] actionLabels, Image[] actionIcons)
  {
    super(title, actionLabels, actionIcons);
  }

  public void setKeyFilter(KeyHandler handler)
  {
    this.keyFilter = handler;
  }

  public ItemList getHost()
  {
    return this.itemList;
  }

  public void keyPressed(int key)
  {
    this.filteredKey = 0;
    // The filter is bypassed while the command bar is active.
    if ((this.keyFilter == null || isCommandBarActive() || !this.keyFilter.handleKey(key)))
      super.keyPressed(key);
    else
      this.filteredKey = key;
  }

  /**
   * The release of a key the filter already acted on is not handled again.
   */
  public void keyReleased(int key)
  {
    if (key == this.filteredKey)
      this.filteredKey = 0;
    else
      super.keyReleased(key);
  }
}
