/*
 * Shows a camera form and turns its commands into signals for the inherited screen's handlers. The
 * form is made current before the camera starts. A CameraException stops the preview and sends
 * signal 5. Back stops the preview and sends signal 2. Capture starts one named thread that runs a
 * SnapshotTask for this screen. The static getters give that task access to the form and the
 * preview flag.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class CaptureScreen extends AsyncImageScreen implements CommandListener {
    private CameraScreen captureForm;
    private NamedThread captureThread;
    private boolean withPreview;
    
    public CaptureScreen(boolean withPreview) {
        // The running flag of the MIDlet is switched off as soon as the screen is built, before
        // anything is shown.
        HandiviMIDlet.setRunning(false);

        this.withPreview = withPreview;
        captureForm = new CameraScreen(null, this.withPreview);
        captureForm.setCommandListener(this);
    }

    public void show() {
        // Shown before startCamera, so a camera error occurs while the form is already
        // visible.
        ScreenCanvas.setCurrent(HandiviMIDlet.getDisplay(), captureForm);
        try {
            captureForm.startCamera();
        } catch (CameraException ce) {
            captureForm.stopPreview();
            // The return skips any further setup once the failure has been signalled.
            sendSignal(5);
            return;
        }
    }

    public void commandAction(Command cmnd, Displayable displ) {
        if (cmnd == CameraScreen.backCommand) {
            captureForm.stopPreview();
            sendSignal(2);
        } else if (cmnd == CameraScreen.captureCommand) {
            // captureThread is set once and is never cleared here, so every capture command after
            // the first on the same screen is ignored.
            if (captureThread != null) {
                return;
            }

            captureThread = new NamedThread("Capture Thread", 
                    new SnapshotTask(this));
            captureThread.start();
        }
    }

    /**
     * @return Returns the captureForm.
     */
    static CameraScreen getCaptureForm(CaptureScreen screen) {
        return screen.captureForm;
    }
    
    /**
     * @return Returns the withPreview.
     */
    static boolean isWithPreview(CaptureScreen screen) {
        return screen.withPreview;
    }
}
