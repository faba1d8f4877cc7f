/*
 * Replaces the icon of one SendToForm list entry with the image decoded from received bytes,
 * keeping its text; the entry index is fixed at construction.
 */
package unnamed;

class SendToIconCallback implements ByteCallback {
    private final SendToForm owner;
    private final int index;

    SendToIconCallback(SendToForm owner, int selectedIndex) {
        this.owner = owner;
        this.index = selectedIndex;
    }

    public void onData(byte[] data) {
        SendToForm.getSendList(this.owner).setItem(this.index, SendToForm.getSendList(this.owner).getString(this.index), MessageDialogs.imageFromBytes(data));
    }
}
