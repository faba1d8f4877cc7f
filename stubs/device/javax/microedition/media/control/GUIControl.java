/*
 * A plain stand-in for the phone's camera (see javax.microedition.media.Manager): the GUI control
 * type MicroEmulator lacks. Only the members the app calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface GUIControl extends Control {
    int USE_GUI_PRIMITIVE = 0;

    Object initDisplayMode(int mode, Object arg);
}
