package unnamed;

/**
 * Replaces the preview placeholder of a photo row in the updates list with the loaded thumbnail.
 */
class ThumbCallback implements ByteCallback {

    private final UpdatesScreen owner;
    private final TitledItem item;

    ThumbCallback(UpdatesScreen owner, TitledItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onData(byte[] data) {
        // The row keeps its placeholder until this call; only the image changes.
        item.setImage(MessageDialogs.imageFromBytes(data));
    }
}
