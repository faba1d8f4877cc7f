package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash: the logo centred on a plain background. Once it is on screen the provider is asked,
 * on a thread of its own, for the first screen; a screen it returns is shown, and with none the
 * splash stays until something else takes the display. The message, in its colour, is drawn
 * under the logo once the provider is done.
 */
public class SplashForm extends Canvas implements Runnable {
    private final Display display;
    private final Image logo;
    private final int background;
    private final String message;
    private final int messageColor;
    private final DisplayableProvider provider;
    private boolean started = false;
    private boolean ready = false;

    public SplashForm(Display display, Image logo, int background, String message, int messageColor,
            DisplayableProvider provider) {
        this.display = display;
        this.logo = logo;
        this.background = background;
        this.message = message;
        this.messageColor = messageColor;
        this.provider = provider;
        // Full screen so the background fills the whole display.
        setFullScreenMode(true);
    }

    protected void showNotify() {
        synchronized (this) {
            // The splash can be shown more than once; the flag keeps it to a single provider
            // thread.
            if (started) {
                return;
            }
            started = true;
        }
        // The provider runs off the event thread so showNotify returns at once and the splash can
        // paint.
        new NamedThread("Splash", this).start();
    }

    public void run() {
        Displayable next = provider.getDisplayable();
        // Set before repaint so the next paint draws the message.
        ready = true;
        repaint();
        if (next != null) {
            ScreenCanvas.setCurrent(display, next);
        }
    }

    protected void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(background);
        g.fillRect(0, 0, w, h);
        g.drawImage(logo, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (ready && message != null && message.length() > 0) {
            g.setColor(messageColor);
            g.setFont(Font.getDefaultFont());
            // Starts 4 pixels below the logo's bottom edge, e.g. height 320 and logo 100 give y =
            // 214, logo ending at 210.
            g.drawString(message, w / 2, (h + logo.getHeight()) / 2 + 4, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
