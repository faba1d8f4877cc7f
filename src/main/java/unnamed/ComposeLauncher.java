package unnamed;

class ComposeLauncher implements ByteCallback {
    private final ConversationScreen owner;
    
    ComposeLauncher(ConversationScreen owner) {
        this.owner = owner;
    }
    
    /**
     * Opens compose as a reply when the capture screen has a reply source; otherwise it goes to
     * the recipient. The capture text becomes the subject.
     */
    public void onData(byte[] imageData) {
        ComposeScreen screen;
        
        if (ConversationScreen.getReplySource(owner) != null) {
            screen = new ComposeScreen(ConversationScreen.getReplySource(owner), imageData, ConversationScreen.getText(owner));
        } else {
            screen = new ComposeScreen(ConversationScreen.getRecipient(owner), imageData, ConversationScreen.getText(owner));
        }
        
        // run starts the image resize before the compose view is shown.
        screen.run();
    }
}
