package unnamed;

/**
 * Lets a TabbedForm ask before switching from one tab to another, and then tells of the switch.
 */
public abstract interface TabListener
{
  /**
   * Returning false keeps the current tab.
   */
  public abstract boolean canMove(int oldTab, int newTab);

  /**
   * Called only for a switch that has been allowed.
   */
  public abstract void move(int oldTab, int newTab);
}
