package unnamed;

class ComposeLauncher implements ByteCallback {
    private final PhotoMessageFlow owner;
    
    ComposeLauncher(PhotoMessageFlow owner) {
        this.owner = owner;
    }
    
    /**
     * Opens compose as a reply when the photo message has a reply source; otherwise it goes to
     * the recipient. The photo message's text becomes the subject.
     */
    public void onData(byte[] imageData) {
        ComposeScreen screen;
        
        if (PhotoMessageFlow.getReplySource(owner) != null) {
            screen = new ComposeScreen(PhotoMessageFlow.getReplySource(owner), imageData, PhotoMessageFlow.getText(owner));
        } else {
            screen = new ComposeScreen(PhotoMessageFlow.getRecipient(owner), imageData, PhotoMessageFlow.getText(owner));
        }
        
        // run starts the image resize before the compose view is shown.
        screen.run();
    }
}
