/*
 * An alert screen that shows one message item and then returns to the screen shown before it. It
 * goes back when a command is chosen or, while it has no custom commands, after a 3000 ms timeout.
 * showNotify records when the alert appeared and which screen to go back to. renderFrame, called
 * every frame, draws the message and checks the timeout. commandAction switches back once.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class TimedAlert extends BaseScreen implements CommandListener
{
  public static final Command OK_COMMAND = Constants.OK_COMMAND;
  private int timeout;
  private long shownAt;
  private IconItem message;
  private LoadingIndicator overlay;
  protected Displayable pendingScreen;
  private int commandCount;
  private LayoutData messageStyle;

  public TimedAlert(String title)
  {
    super(title, true);
    super.setCommandListener(this);
    super.addCommand(OK_COMMAND);
    this.timeout = 3000;
  }

  /**
   * Custom commands take the place of OK and turn off the timeout. Removing them does not turn the
   * timeout back on.
   */
  public void addCommand(Command command)
  {
    super.removeCommand(OK_COMMAND);
    super.addCommand(command);
    this.commandCount += 1;
    // -2 disables the automatic dismissal
    if (this.commandCount > 0)
      this.timeout = -2;
  }

  public void removeCommand(Command command)
  {
    super.removeCommand(command);
    this.commandCount -= 1;
    // When the last custom command is removed, OK is added back so the alert can still be left.
    if (this.commandCount == 0)
      super.addCommand(OK_COMMAND);
  }

  public void setCommandListener(CommandListener listener)
  {
    // A null listener sends commands back to this alert's own commandAction.
    if (listener == null)
      super.setCommandListener(this);
    else
      super.setCommandListener(listener);
  }

  private void showMessage(String text, Image image, LayoutData layout)
  {
    if (layout == null)
      this.message = new IconItem(text, image);
    else
      this.message = new IconItem(text, image, layout);
    this.message.horizontalGap = 0;
    this.itemList.add(this.message);
  }

  public void setMessage(String text)
  {
    setMessageWithStyle(text, null);
  }

  public void setMessageWithStyle(String text, LayoutData layout)
  {
    // A per-call layout overrides the default message style only for this call.
    if (layout == null)
      layout = this.messageStyle;
    // The message item is created on first use and then reused. Later calls only restyle it when a
    // layout is given.
    if (this.message == null)
    {
      showMessage(text, null, layout);
    }
    else
    {
      if (layout != null)
        this.message.applyStyle(layout);
    }
    this.message.setText(text);
  }

  protected String getDefaultTitle()
  {
    return "alert";
  }

  public void renderFrame(long now, BoundingBox bounds)
  {
    super.renderFrame(now, bounds);
    if (this.message != null)
      this.message.render(now, bounds);
    if (this.overlay != null)
      this.overlay.render(now, bounds);
    // With a timeout of 3000 and shownAt 10000, a frame at 13001 dismisses the alert.
    if ((this.timeout != -2) && (now - this.shownAt > this.timeout))
      commandAction(OK_COMMAND, this);
  }

  public void commandAction(Command command, Displayable displayable)
  {
    // The saved screen is cleared before switching, so later commands, or frames past the timeout,
    // do nothing.
    if (this.pendingScreen == null)
      return;
    Displayable previous = this.pendingScreen;
    this.pendingScreen = null;
    ScreenCanvas.setCurrent(Constants.display, previous);
  }

  public void showNotify()
  {
    this.shownAt = System.currentTimeMillis();
    // If there is a title but no message, the title becomes the message and the title is cleared.
    if ((this.message == null) && (getTitle() != null))
    {
      setMessage(getTitle());
      setTitle(null);
    }
    // The screen to return to is captured only once, and it is never this alert itself.
    if (this.pendingScreen == null)
    {
      Displayable current = ScreenCanvas.getCurrent(Constants.display);
      if ((current != this) && (current != null))
        this.pendingScreen = current;
    }
    super.showNotify();
  }

  public void applyStyle(LayoutData layout)
  {
    super.applyStyle(layout);
  }
}
