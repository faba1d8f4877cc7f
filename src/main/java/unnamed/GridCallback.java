package unnamed;

/**
 * Lets a grid ask before moving to cell x, y and then perform the move.
 */
public abstract interface GridCallback
{
  public abstract boolean canMove(int x, int y);

  public abstract void move(int x, int y);
}
