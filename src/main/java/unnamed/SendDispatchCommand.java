package unnamed;

class SendDispatchCommand extends ValueRunnable {
    private final MessagingController owner;
    SendDispatchCommand(MessagingController outer) {
        owner = outer;
    }

    public void run() {
        // Unknown types are logged rather than ignored.
        int action = ((Integer) getValue()).intValue();
        switch (action) {
            case 0:
                new ComposeScreen(MessagingController.getUser(owner)).run();
                break;
            case 1:
                new PhotoMessageFlow(MessagingController.getUser(owner), null).run();
                break;
            default:
                ErrorReporter.log((byte) 2, "Don't know how to send message type " + action);
                break;
        }
    }
}
