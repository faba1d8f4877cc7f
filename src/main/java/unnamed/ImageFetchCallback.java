package unnamed;

/**
 * Puts the loaded avatar of a message's sender on its row in the updates list.
 */
class ImageFetchCallback implements ByteCallback {

    private final UpdatesScreen owner;
    private final TitledItem item;

    ImageFetchCallback(UpdatesScreen owner, TitledItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onData(byte[] data) {
        // data comes straight from the image worker and may be null; it is passed on unchecked.
        item.setIcon(MessageDialogs.imageFromBytes(data));
    }
}
