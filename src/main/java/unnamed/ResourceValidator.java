/*
 * Receiver tied to a StartupTask: progress codes go to the owner's loading screen, and each
 * received byte array is accepted only if it decodes as an image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

class ResourceValidator implements BinaryReceiver {
    private final StartupTask owner;

    ResourceValidator(StartupTask owner) {
        this.owner = owner;
    }

    public void reportProgress(int code) {
        StartupTask.getLoadingScreen(owner).onResourceLoaded(code);
    }

    public boolean receive(byte[] data) {
        try {
            Image.createImage(data, 0, data.length);
            return true;
        } catch (IllegalArgumentException ex) {
            ErrorReporter.log((byte) 2, new StringBuffer().append("[ResourceLoading] Error while loading resource with size ").append(data.length).append(": ").append(ex.toString()).toString());
            return false;
        }
    }
}
