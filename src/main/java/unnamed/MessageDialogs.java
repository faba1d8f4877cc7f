/*
 * Static helpers for showing alerts and for turning resources, paths or byte arrays into Images.
 * Each alert helper builds an AlertScreen and attaches a ValueRunnable as handler 1, then shows
 * it. Depending on the helper, that handler either resumes the screen or closes the app. The image
 * helpers return null instead of throwing when the data is missing or is not a decodable image.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MessageDialogs {
    public static void selectLater(BaseScreen screen, int index, boolean enabled) {
        // The selection is deferred to the display thread; see SelectIndexTask.
        HandiviMIDlet.getDisplay().callSerially(new SelectIndexTask(enabled, screen, index));
    }

    /**
     * Returns null when the resource has no data or its bytes are not a valid image.
     */
    public static Image loadResourceImage(byte resourceId) {
        Image image = null;
        try {
            byte[] imageData = ImageCache.loadResource(resourceId);
            if (imageData != null) {
                image = Image.createImage(imageData, 0, imageData.length);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return image;
    }

    /**
     * Only IOException is caught, so this returns null when the path cannot be loaded.
     */
    public static Image imageFromPath(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (IOException ignored) {
        }
        return image;
    }

    public static Image imageFromBytes(byte[] data) {
        Image image = null;
        if (data == null) {
            return null;
        }
        try {
            image = Image.createImage(data, 0, data.length);
        } catch (IllegalArgumentException ignored) {
        }
        return image;
    }

    /**
     * The alert is shown before the error is reported. ErrorReporter sends level 2 messages over
     * the network, and the text is also printed to System.err.
     */
    public static void showFatalError(MIDlet midlet, Exception error) {
        AlertScreen alert = new AlertScreen("Oops...", "Oops, a fatal error occurred, please restart Handivi.", (byte) 2, false);
        alert.setHandler(1, new CloseAppTask());
        alert.show();
        ErrorReporter.log((byte) 2, error.toString());
        System.err.println(new StringBuffer().append("### ").append(error.toString()).toString());
    }

    /**
     * Unlike the error alerts, this alert gets a timeout of 3, and its handler resumes the screen
     * rather than closing the app.
     */
    public static void showMessage(String title, String message) {
        AlertScreen alert = new AlertScreen(title, message, (byte) 3, false);
        alert.setTimeout(3);
        alert.setHandler(1, new ShowMessageDismissTask());
        alert.show();
    }

    public static void showConnectionError() {
        AlertScreen alert = new AlertScreen("Error", "We could not connect to handivi, please check your internet access configurations and network coverage.", (byte) 2, false);
        alert.setHandler(1, new CouldNotConnectTask());
        alert.show();
    }

    /**
     * Its handler closes the app, the same as the fatal error alert.
     */
    public static void showNoNetworkPermission() {
        AlertScreen alert = new AlertScreen("Error", "You don't have permissions to acess the network. Handivi will now close", (byte) 2, false);
        alert.setHandler(1, new NoNetworkCloseTask());
        alert.show();
    }
}
