/*
 * Decodes the received bytes with MessageDialogs.imageFromBytes and sets the resulting image as
 * the icon of the target IconItem.
 */
package unnamed;

class PhotoCallback implements ByteCallback {
    private final IconItem target;
    private final FriendsScreen source;

    PhotoCallback(FriendsScreen source, IconItem target) {
        this.source = source;
        this.target = target;
    }

    public void onData(byte[] bytes) {
        target.setIcon(MessageDialogs.imageFromBytes(bytes));
    }
}
