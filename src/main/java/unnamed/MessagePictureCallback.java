package unnamed;

/**
 * Puts a message's loaded picture into the placeholder item of its MessageForm; no picture
 * (null bytes or bytes that are no image) leaves the item without an image.
 */
class MessagePictureCallback implements ByteCallback {
    private final MessageForm form;
    private final ImageItem picture;

    MessagePictureCallback(MessageForm form, ImageItem picture) {
        this.form = form;
        this.picture = picture;
    }

    /**
     * The item is updated in place, so the form is not rebuilt whatever the bytes hold.
     */
    public void onData(byte[] data) {
        picture.setImage(MessageDialogs.imageFromBytes(data));
    }
}
