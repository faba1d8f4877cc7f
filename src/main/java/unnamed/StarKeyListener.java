package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Canvas;

/**
 * '*' on the "Remove friend?" form confirms: the form closes and the profile asks for the removal
 * (signal 5).
 */
class StarKeyListener implements KeyHandler {
    private final ProfileScreen screen;

    StarKeyListener(ProfileScreen screen) {
        this.screen = screen;
    }

    public boolean handleKey(int key) {
        // Returning false leaves other keys to other handlers.
        if (key != Canvas.KEY_STAR) {
            return false;
        }
        // The form closes before the signal is sent.
        HandiviMIDlet.screenManager.back();
        screen.sendSignal(5);
        return true;
    }
}
