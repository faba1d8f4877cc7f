package unnamed;

/**
 * Lets a grid ask before moving to cell x, y and then perform the move.
 */
public abstract interface TabListener
{
  public abstract boolean canMove(int x, int y);

  public abstract void move(int x, int y);
}
