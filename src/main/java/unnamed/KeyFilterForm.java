package unnamed;

import javax.microedition.lcdui.Image;

public class KeyFilterForm extends TabbedForm
{
  private KeyHandler2 keyFilter = null;

  public KeyFilterForm(String title, String[] actionLabels, Image[] actionIcons)
  {
    super(title, actionLabels, actionIcons);
  }

  public void setKeyFilter(KeyHandler2 handler)
  {
    this.keyFilter = handler;
  }

  public ItemList getHost()
  {
    return this.itemList;
  }

  /**
   * The filter sees keys first unless the command bar is active; unhandled keys fall through to
   * the form.
   */
  public void keyPressed(int key)
  {
    if ((this.keyFilter == null || isCommandBarActive() || !this.keyFilter.handleKey(key)))
      super.keyPressed(key);
  }
}
