/*
 * A plain stand-in for the phone's camera (see javax.microedition.media.Manager): the video control
 * type MicroEmulator lacks. Only the members the app calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.MediaException;

public interface VideoControl extends GUIControl {
    int USE_DIRECT_VIDEO = 1;

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setDisplayFullScreen(boolean fullScreen) throws MediaException;

    void setVisible(boolean visible);

    byte[] getSnapshot(String encoding) throws MediaException;
}
