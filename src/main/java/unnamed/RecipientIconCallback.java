package unnamed;

class RecipientIconCallback implements ByteCallback {

    private final IconItem message;
    private final RecipientListForm owner;

    RecipientIconCallback(RecipientListForm list, IconItem message) {
        this.owner = list;
        this.message = message;
    }

    public void onData(byte[] data) {
            message.setIcon(MessageDialogs.imageFromBytes(data));
    }
}
