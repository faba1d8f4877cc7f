/*
 * Finishes a photo preview once its image bytes arrive: the bytes become an image stored on the
 * PhotoPreviewScreen, that image is added to its form, and the form then becomes the current
 * display.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class FullAvatarCallback extends NetworkTask {
    
    private final PhotoPreviewScreen screen;

    FullAvatarCallback(PhotoPreviewScreen screen) {
        this.screen = screen;
    }

    public void onSuccess(Object obj) {
        byte[] data = (byte[]) obj;
        PhotoPreviewScreen.setPhoto(this.screen, MessageDialogs.imageFromBytes(data));
        PhotoPreviewScreen.getForm(this.screen).addImage(PhotoPreviewScreen.getPhoto(this.screen), Constants.PHOTO_FORM_STYLE);
        ScreenCanvas.setCurrent(HandiviMIDlet.getDisplay(), PhotoPreviewScreen.getForm(this.screen));
    }
}
