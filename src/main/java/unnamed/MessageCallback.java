package unnamed;

class MessageCallback implements ByteCallback {

    private final IconItem message;
    private final RecipientListForm owner;

    MessageCallback(RecipientListForm list, IconItem message) {
        this.owner = list;
        this.message = message;
    }

    public void onData(byte[] data) {
            message.setIcon(MessageDialogs.imageFromBytes(data));
    }
}
