package unnamed;

class FriendSelectAvatarCallback implements ByteCallback {

    private final int index;
    private final FriendSelectForm controller;

    FriendSelectAvatarCallback( FriendSelectForm controller, int pendingIndex) {
        this.controller = controller;
        index = pendingIndex;
    }

    /**
     * Replaces the item at the index captured at construction with an image made from the bytes.
     */
    public void onData( byte[] result) {

        // update the item with the image made from the received bytes
        FriendSelectForm.getList(controller).setItem(index, FriendSelectForm.getList(controller).getString(index),
            MessageDialogs.imageFromBytes(result));
    }
}
