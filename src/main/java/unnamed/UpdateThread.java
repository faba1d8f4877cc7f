/*
 * Background loop that drives animation and repainting. After each sleep it renders a frame of the
 * current screen and of the registered animated items into one shared bounding box, then repaints
 * only that box. After a redraw it sleeps 100 ms. While the current screen is not displayed it
 * sleeps 300 ms and completes any pending logout by resetting Constants. Any error in a pass is
 * ignored, so the loop keeps running.
 */
package unnamed;

public class UpdateThread extends Thread
{
  protected static boolean pendingLogout;
  private static ObjectList animatedItems;

  public void run()
  {
    BoundingBox bbox = new BoundingBox();
    long interval = 100L;
    while (true)
      try
      {
        Thread.sleep(interval);
        BaseScreen screen = Constants.currentScreen;
        if ((screen != null) && (ScreenCanvas.isCurrent(screen)))
        {
          long now = System.currentTimeMillis();
          // Frames are only rendered within 3 minutes of the last input
          if (now - screen.lastInputTime < 180000L)
          {
            screen.renderFrame(now, bbox);
            if (animatedItems != null)
            {
              // A null entry ends the pass over the items.
              Object[] items = animatedItems.toArray();
              for (int i = 0; i < items.length; i++)
              {
                Item item = (Item)items[i];
                if (item == null)
                  break;
                item.render(now, bbox);
              }
            }
            if (bbox.isSet())
            {
              screen.repaintRegion(bbox.getMinX(), bbox.getMinY(), bbox.getWidth(), bbox.getHeight());
              bbox.reset();
              interval = 100L;
            }
          }
          // During a pending logout, the current screen is first dropped once another displayable
          // is showing. The next pass then takes the other branch and does the reset.
          if ((pendingLogout) && (ScreenCanvas.getCurrent(Constants.display) != screen))
            Constants.currentScreen = null;
        }
        else
        {
          if (pendingLogout)
          {
            Constants.reset();
            pendingLogout = false;
          }
          interval = 300L;
        }
      }
      catch (InterruptedException ex)
      {
      }
      catch (Throwable t)
      {
      }
  }

  public static void addAnimatedItem(Item item)
  {
    if (animatedItems == null)
      animatedItems = new ObjectList();
    // Duplicates are skipped, so each item is rendered once per pass.
    if (!animatedItems.contains(item))
      animatedItems.add(item);
  }

  public static void removeAnimatedItem(Item item)
  {
    if (animatedItems != null)
      animatedItems.remove(item);
  }
}
