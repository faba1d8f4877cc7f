package unnamed;

class FriendSelectAvatarCallback implements ByteCallback {

    private final int index;
    private final FriendSelectForm form;

    FriendSelectAvatarCallback( FriendSelectForm form, int pendingIndex) {
        this.form = form;
        index = pendingIndex;
    }

    /**
     * Replaces the item at the index captured at construction with an image made from the bytes.
     */
    public void onData( byte[] result) {

        // update the item with the image made from the received bytes
        FriendSelectForm.getList(form).setItem(index, FriendSelectForm.getList(form).getString(index),
            MessageDialogs.imageFromBytes(result));
    }
}
