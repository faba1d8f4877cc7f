package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A list screen whose key presses can be intercepted. A {@link KeyHandler}
 * decides whether a key is consumed before it reaches the list.
 */
public class KeyListenerList extends ChoiceList {

    /**
     * Delegates to append and returns what it returns.
     */
    public int addOption(String text, Image image, LayoutData style) {
        return append(text, image, style);
    }
    /**
     * While null, every key goes straight to the list.
     */
    private KeyHandler keyListener = null;

    public KeyListenerList(String title, int listType) {
        super(title, listType);
    }

    public KeyListenerList(String title, int listType, LayoutData style) {
        super(title, listType, style);
    }

    /**
     * Only one handler is held. Passing null turns interception off.
     */
    public void setKeyListener(KeyHandler listener) {
        keyListener = listener;
    }

    public void keyPressed(int code) {
        // The key reaches the list when there is no listener, when filtering is suspended, or
        // when the listener does not consume it.
        if(keyListener == null || isCommandBarActive() || !keyListener.handleKey(code)) {
            super.keyPressed(code);
        }
    }
}
