package unnamed;

class PreviousMessageCommand extends ValueRunnable {
    private final MessageController owner;
    PreviousMessageCommand(MessageController outer) {
        owner = outer;
    }

    /**
     * Delegates to the controller's sync.
     */
    public void run() {
        MessageController.showPrevious(owner);
    }
}
