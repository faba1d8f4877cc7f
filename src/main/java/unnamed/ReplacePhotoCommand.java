package unnamed;

class ReplacePhotoCommand extends ValueRunnable {
    private final ComposeScreen owner;
    ReplacePhotoCommand(ComposeScreen outer) {
        owner = outer;
    }

    /**
     * The value is an id; a source item is preferred over a source contact when both exist.
     */
    public void run() {
        String id = (String) getValue();
        PhotoMessageFlow menu = null;
        if (ComposeScreen.getReplySource(owner) != null) {
            menu = new PhotoMessageFlow(ComposeScreen.getReplySource(owner), id);
        } else {
            menu = new PhotoMessageFlow(ComposeScreen.getRecipient(owner), id);
        }
        menu.run();
    }
}
