package unnamed;

import com.sun.net.httpserver.HttpServer;
import com.zaltarel.handivi.HandiviMIDlet;
import javax.microedition.lcdui.Canvas;
import server.HandiviServer;

/**
 * Starts the server replacement on a free port and the app in MicroEmulator's runtime (through
 * the JVM proxy setting, as the README's run command does), and drives the app's screens as a user
 * does: keys on the app's one canvas, text typed into its fields.
 */
public final class AppTestSupport {
    public static HttpServer server;

    private AppTestSupport() {
    }

    /** Launches the app on a fresh install and waits for the sign-in screen. */
    public static void start() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back on the next lines.
        server = HandiviServer.start(0);
        // All the app's HTTP goes through this proxy, so requests reach the local server whatever
        // host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        MicroEmuTestSupport.start(HandiviMIDlet.class.getName());
        // A fresh install opens on the sign-in screen.
        waitForTitle("sign in");
    }

    /** Waits up to 30 s for a screen whose title ends with the given text, and returns it. */
    public static BaseScreen waitForTitle(String suffix) throws InterruptedException {
        // 600 × 50 ms = 30 s.
        for (int i = 0; i < 600; i++) {
            BaseScreen screen = Constants.currentScreen;
            // currentScreen can be set before the canvas shows it, so the screen must also be the
            // canvas's current one.
            if (screen != null && ScreenCanvas.isCurrent(screen) && screen.getTitle() != null
                    && screen.getTitle().endsWith(suffix)) {
                return screen;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen titled '" + suffix + "', current: "
                + (Constants.currentScreen == null ? null : Constants.currentScreen.getTitle()));
    }

    /** Presses and releases a key on the app's canvas. */
    public static void key(final int code) {
        // Press and release run in one event-thread call, so no other input comes between them.
        onEventThread(new Runnable() {
            public void run() {
                ScreenCanvas.instance.keyPressed(code);
                ScreenCanvas.instance.keyReleased(code);
            }
        });
    }

    /** Runs a user's input on the display's event thread, where the phone delivers it, and waits for it. */
    static void onEventThread(final Runnable input) {
        final boolean[] done = new boolean[1];
        // callSerially queues behind pending events, so waiting here also lets earlier input
        // finish.
        Constants.display.callSerially(new Runnable() {
            public void run() {
                try {
                    input.run();
                } finally {
                    synchronized (done) {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            // After 30 s this returns without error even if the input never ran; the caller's next
            // waitForTitle reports the failure.
            long end = System.currentTimeMillis() + 30000;
            while (!done[0] && System.currentTimeMillis() < end) {
                try {
                    done.wait(100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** Presses the key of a game action (Canvas.FIRE, UP, DOWN, LEFT, RIGHT). */
    public static void action(int gameAction) {
        // Key codes for game actions differ by device, so the canvas maps the action to its own
        // code.
        key(ScreenCanvas.instance.getKeyCode(gameAction));
    }

    /** Types text into the input field at the given index of the current screen and focuses it. */
    public static void type(final int index, final String text) {
        onEventThread(new Runnable() {
            public void run() {
                BaseScreen screen = Constants.currentScreen;
                ((InputField) screen.itemList.getItemAt(index)).setInputText(text);
                // Focus is set last, so the next key acts on this field.
                screen.itemList.focusAt(index, true);
            }
        });
    }

    /** Focuses the row at the given index of the current screen. */
    public static void focus(final int index) {
        onEventThread(new Runnable() {
            public void run() {
                Constants.currentScreen.itemList.focusAt(index, true);
            }
        });
    }

    /** Selects the row at the given index of the current screen, as the arrow keys do. */
    public static void select(final int row) {
        onEventThread(new Runnable() {
            public void run() {
                Constants.currentScreen.selectIndex(row);
            }
        });
    }

    /** In the choice dialog with the given title: picks the row, then OK. */
    public static void pickInDialog(String title, final int row) throws InterruptedException {
        final BaseScreen dialog = waitForTitle(title);
        onEventThread(new Runnable() {
            public void run() {
                ((ChoiceGroup) dialog.itemList.getItemAt(dialog.itemList.size() - 1)).setSelectedIndex(row, true);
            }
        });
        key(-6);
    }

    /** The text of the text item at the given index of the current screen (an alert's message is 1). */
    public static String text(int index) {
        return ((TextItem) Constants.currentScreen.itemList.getItemAt(index)).getText();
    }

    /** Signs in through the sign-in screen: phone number, password, then FIRE on the password field. */
    public static void signIn(String phone, String password) throws InterruptedException {
        waitForTitle("sign in");
        type(0, phone);
        type(1, password);
        // FIRE on the focused password field submits the sign-in.
        action(Canvas.FIRE);
    }
}
