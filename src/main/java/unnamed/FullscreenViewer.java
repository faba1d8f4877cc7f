package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Shows the photo of a message over the whole screen. show() loads the image at the screen's size
 * (job 17) and, when the message text is not fetched yet, the message (job 18); then the screen
 * comes up. Signal 2: back, or the load failed or was cancelled. Signal 1: the left key.
 */
public class FullscreenViewer extends AsyncImageScreen implements CommandListener {
    private Message message;
    private FullscreenScreen screen;
    private Command backCommand = new Command("Back", Command.BACK, 1);

    public FullscreenViewer(Message message) {
        this.message = message;
        this.screen = new FullscreenScreen();
        this.screen.addCommand(this.backCommand);
        this.screen.setCommandListener(this);
    }

    public void show() {
        NetworkJob job = new NetworkJob((byte) 17);
        job.addParam(this.message.getMessageId());
        // Width and height ask for the image at the device's screen size.
        job.addParam(new Integer(ScreenCanvas.getScreenWidth()));
        job.addParam(new Integer(ScreenCanvas.getScreenHeight()));
        // The message callback is made here but runs only when the text must be fetched.
        job.start(new FullscreenImageCallback(this, new FullscreenMessageCallback(this)));
    }

    public void commandAction(Command c, Displayable d) {
        // Both the form's own Back and the static Back shared by every FullscreenScreen go back.
        if (c == this.backCommand || c == FullscreenScreen.backCommand) {
            sendSignal(2);
        } else if (c == FullscreenScreen.selectCommand) {
            sendSignal(1);
        }
    }

    /**
     * Accessors for the callbacks, which hold only the viewer.
     */
    static FullscreenScreen getScreen(FullscreenViewer viewer) {
        return viewer.screen;
    }

    static Message getMessage(FullscreenViewer viewer) {
        return viewer.message;
    }
}
