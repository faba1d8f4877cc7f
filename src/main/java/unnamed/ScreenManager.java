package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The screen history: the screens shown through HandiviMIDlet.showScreen, bottom first. Alerts
 * are shown past it, so its top is the screen to resume after an alert.
 */
public class ScreenManager {
    /**
     * Bottom first; the top element is the screen shown last. Alerts never enter it.
     */
    private Vector history = new Vector();

    /**
     * Shows the screen and puts it on top; a screen already in the history cuts the history back
     * to it. Nothing is shown once the display is gone (after destroyApp).
     */
    public void show(Displayable screen, Display display) {
        // Once the display is gone, the history is left as it was, too.
        if (display == null) {
            return;
        }
        // Only the history change holds the lock; setCurrent runs after it is released.
        synchronized (this) {
            int index = history.indexOf(screen);
            if (index >= 0) {
                // Cuts everything above the screen: with [A, B, C], showing B leaves [A, B].
                history.setSize(index + 1);
            } else {
                history.addElement(screen);
            }
        }
        ScreenCanvas.setCurrent(display, screen);
    }

    /**
     * Null when the history is empty.
     */
    public synchronized Displayable getPendingScreen() {
        return history.isEmpty() ? null : (Displayable) history.lastElement();
    }

    /**
     * True only when there is a screen below the top one.
     */
    public synchronized boolean hasPrevious() {
        return history.size() > 1;
    }

    /**
     * Drops the top screen and shows the one below it, if any.
     */
    public void pop(Display display) {
        Displayable top;
        synchronized (this) {
            // Popping an empty history is a no-op, and nothing is then shown.
            if (!history.isEmpty()) {
                history.removeElementAt(history.size() - 1);
            }
            // Reentrant: this method already holds the lock that getPendingScreen takes.
            top = getPendingScreen();
        }
        if (top != null && display != null) {
            ScreenCanvas.setCurrent(display, top);
        }
    }

    public void back() {
        pop(HandiviMIDlet.getDisplay());
    }

    public void goBack() {
        pop(HandiviMIDlet.getDisplay());
    }

    /**
     * Drops every screen above the first one and shows it.
     */
    public void showHome() {
        Displayable home;
        synchronized (this) {
            // With one screen or none the history is left as is; with none nothing is shown.
            if (history.size() > 1) {
                history.setSize(1);
            }
            home = getPendingScreen();
        }
        if (home != null && HandiviMIDlet.getDisplay() != null) {
            ScreenCanvas.setCurrent(HandiviMIDlet.getDisplay(), home);
        }
    }

    /**
     * Shows nothing; the current screen stays until the next show.
     */
    public synchronized void reset() {
        history.removeAllElements();
    }

    public void clearHistory() {
        reset();
    }

    /**
     * Forgets the history after the data behind it changed: the next resume or back finds no
     * screen to return to and builds home anew (Controller.goBackOrHome).
     */
    public void refresh() {
        reset();
    }
}
