package unnamed;

class ComposeLauncher implements ImageDataListener {
    private final CaptureScreen owner;
    
    ComposeLauncher(CaptureScreen owner) {
        this.owner = owner;
    }
    
    /**
     * Opens compose as a reply when the capture screen has a reply source; otherwise it goes to
     * the recipient. The capture text becomes the subject.
     */
    public void onImageReceived(byte[] imageData) {
        ComposeScreen screen;
        
        if (CaptureScreen.getReplySource(owner) != null) {
            screen = new ComposeScreen(CaptureScreen.getReplySource(owner), imageData, CaptureScreen.getText(owner));
        } else {
            screen = new ComposeScreen(CaptureScreen.getRecipient(owner), imageData, CaptureScreen.getText(owner));
        }
        
        // run starts the image resize before the compose view is shown.
        screen.run();
    }
}
