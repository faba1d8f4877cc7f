/*
 * Decodes bytes it receives into an image and sets it as one recipient item's icon.
 */
package unnamed;

class RecipientIconCallback implements ByteCallback {

    private final IconItem item;
    private final RecipientListForm owner;

    RecipientIconCallback(RecipientListForm form, IconItem item) {
        this.owner = form;
        this.item = item;
    }

    public void onData(byte[] data) {
            item.setIcon(MessageDialogs.imageFromBytes(data));
    }
}
