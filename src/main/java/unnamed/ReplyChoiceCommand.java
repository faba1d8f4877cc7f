package unnamed;

class ReplyChoiceCommand extends ValueRunnable {
    private final MessageController owner;
    ReplyChoiceCommand(MessageController outer) {
        owner = outer;
    }

    public void run() {
        // The value must be an Integer; 0 replies with text, 1 with a photo, other values are
        // ignored.
        int action = ((Integer) getValue()).intValue();
        switch (action) {
            case 0:
                new ComposeScreen(MessageController.getMessage(owner)).run();
                break;
            case 1:
                // Nothing has been typed yet, so the photo flow gets null text.
                new PhotoMessageFlow(MessageController.getMessage(owner), null).run();
                break;
            default:
                // Do nothing
                break;
        }
    }
}
