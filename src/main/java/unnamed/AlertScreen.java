/*
 * Builds a dialog form whose styles, animation frames and commands depend on the alert type, then
 * shows it and reports the user's choice as a signal. The constructor fixes the whole form, so the
 * type cannot change later. show clears the running flag, puts the form on the display, and starts
 * a timeout thread only if setTimeout was called first. commandAction turns OK into signal 1 and
 * Cancel into signal 2, clearing the timeout state on the way.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A dialog showing an animation, a title and a message. The alert type
 * selects the animation frames, the styles and the commands.
 */
public class AlertScreen extends AsyncImageScreen implements CommandListener {
    private ItemForm form;
    private Command okCommand = new Command("OK", Command.SCREEN, 0);
    private Command cancelCommand = new Command("Cancel", Command.CANCEL, 0);
    /**
     * Null means no timeout. It is read only in show, so setTimeout must come before show to have
     * any effect.
     */
    private Integer timeoutSeconds = null;
    private NamedThread timeoutThread;
    private TextItem messageItem;

    public AlertScreen(String title, String message, byte alertType, boolean useCancel) {
        // animation frames come from a strip of square images
        Image spriteImage = MessageDialogs.imageFromPath("/animations.png");
        // Each frame is a square whose side is the image height, so frame n is the nth square from
        // the left of the strip.
        final Sprite animation = new Sprite(spriteImage, spriteImage.getHeight(), spriteImage.getHeight());
        SpriteItem sprite;
        // Type 1 gets a Cancel command only when useCancel is true. Without it the form has no
        // command and no listener.
        if (alertType == 1) {
            form = new ItemForm(title, Styles.warningForm);
            animation.setFrameSequence(new int[] { 1, 2, 3, 4, 5 } );
            sprite = new SpriteItem(null, animation, 200L, 0, true, Styles.warningAnimation);
            form.addItem(sprite);
            if (useCancel) {
                form.addCommand(cancelCommand);
                form.setCommandListener(this);
            }
        } else if (alertType == 2) {
            form = new ItemForm(title, Styles.alertForm);
            // Type 2 shows one still frame, while types 1 and 3 cycle five frames every 200 ms.
            animation.setFrameSequence(new int[] { 6 } );
            sprite = new SpriteItem(null, animation, 200L, 0, true, Styles.alertAnimation);
            form.addItem(sprite);
            form.addCommand(okCommand);
            form.setCommandListener(this);
        } else if (alertType == 3) {
            form = new ItemForm(title, Styles.alertForm);
            animation.setFrameSequence(new int[] { 7, 8, 9, 10, 11 } );
            sprite = new SpriteItem(null, animation, 200L, 0, true, Styles.alertAnimation);
            form.addItem(sprite);
            form.addCommand(okCommand);
            form.setCommandListener(this);
        } else {
            // Any other type fails here, before the message item is created.
            throw new IllegalArgumentException("Alert Type not supported");
        }
        messageItem = new TextItem(null, message, Styles.alertText);
        form.addItem(messageItem);
    }

    public void setTimeout(int seconds) {
        timeoutSeconds = new Integer(seconds);
    }

    /* (non-Javadoc)
     * @see AsyncImageScreen#show()
     */
    public void show() {
        HandiviMIDlet.setRunning(false);
        ScreenCanvas.show(HandiviMIDlet.getDisplay(), form);

        if (timeoutSeconds != null) {
            timeoutThread = new NamedThread("Alert Timeout Thread", new TimeoutRunnable(this));
            timeoutThread.start();
        }
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
     */
    public void commandAction(Command command, Displayable screen) {
        if (command == okCommand) {
            // The interrupt comes before the fields are cleared, and any exception from it is
            // swallowed. Clearing the thread means a second OK does not interrupt again.
            if (timeoutThread != null) {
                try {
                    timeoutThread.interrupt();
                } catch (Exception e) {
                    // ignored
                }
                timeoutThread = null;
                timeoutSeconds = null;
            }
            sendSignal(1);
        } else if (command == cancelCommand) {
            // Cancel clears the timeout, so a running timeout thread no longer fires.
            timeoutSeconds = null;
            // The text is replaced before signal 2 is sent, so the dialog reads Cancelling while
            // the handler runs.
            messageItem.setText("Cancelling");
            sendSignal(2);
        }
    }

    /**
     * Gives package code the timeout. It is null when none was set or after OK or Cancel cleared
     * it.
     */
    static Integer getTimeout(AlertScreen alert) {
        return alert.timeoutSeconds;
    }
}
