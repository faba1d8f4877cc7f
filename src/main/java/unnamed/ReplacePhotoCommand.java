package unnamed;

class ReplacePhotoCommand extends ValueRunnable {
    private final ComposeScreen owner;
    ReplacePhotoCommand(ComposeScreen outer) {
        owner = outer;
    }

    /**
     * The value is the text typed so far; the message replied to is preferred over the recipient
     * when both exist.
     */
    public void run() {
        // A non-String value throws ClassCastException. Null text is passed on unchanged.
        String text = (String) getValue();
        PhotoMessageFlow photoMessage = null;
        if (ComposeScreen.getReplySource(owner) != null) {
            photoMessage = new PhotoMessageFlow(ComposeScreen.getReplySource(owner), text);
        } else {
            photoMessage = new PhotoMessageFlow(ComposeScreen.getRecipient(owner), text);
        }
        // The flow runs at once; this command keeps no reference to it.
        photoMessage.run();
    }
}
