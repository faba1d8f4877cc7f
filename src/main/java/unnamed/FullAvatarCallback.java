package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class FullAvatarCallback extends NetworkTask {
    
    private final PhotoPreviewScreen profileView;

    FullAvatarCallback(PhotoPreviewScreen screen) {
        this.profileView = screen;
    }

    /**
     * The payload must be a byte array; a different type throws ClassCastException at the cast.
     */
    public void onSuccess(Object obj) {
        byte[] data = (byte[]) obj;
        PhotoPreviewScreen.setPhoto(this.profileView, MessageDialogs.imageFromBytes(data));
        // The form takes the photo just stored, so setPhoto must run before getPhoto here.
        PhotoPreviewScreen.getForm(this.profileView).addImage(PhotoPreviewScreen.getPhoto(this.profileView), Constants.PHOTO_FORM_STYLE);
        Display2.setCurrent(HandiviMIDlet.getDisplay(), PhotoPreviewScreen.getForm(this.profileView));
    }
}
