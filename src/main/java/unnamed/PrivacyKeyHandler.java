/*
 * Handles keypad keys 6 and 4 on the privacy screen. Key 6 sets the private override to false and
 * key 4 sets it to true. Either key then applies the choice and sends event 2 with the screen's
 * profile.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

class PrivacyKeyHandler implements KeyHandler {
    private final PrivacyScreen owner;
    PrivacyKeyHandler(PrivacyScreen outer) {
        owner = outer;
    }

    public boolean handleKey(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM6:
                PrivacyScreen.setPrivateOverride(owner, new Boolean(false));
                PrivacyScreen.applyChoiceOf(owner);
                owner.sendEvent(2, PrivacyScreen.getProfileOf(owner));
                return true;
            case Canvas.KEY_NUM4:
                PrivacyScreen.setPrivateOverride(owner, new Boolean(true));
                PrivacyScreen.applyChoiceOf(owner);
                owner.sendEvent(2, PrivacyScreen.getProfileOf(owner));
                return true;
            // Any other key returns false, which reports it as not handled.
            default:
                return false;
        }
    }
}
