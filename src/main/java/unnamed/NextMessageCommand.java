package unnamed;

/**
 * Runs for form signal 8, as set by MessageLoadedListener.
 */
class NextMessageCommand extends ValueRunnable {
    private final MessageController owner;
    NextMessageCommand(MessageController outer) {
        owner = outer;
    }

    /**
     * Opens the next message of the page.
     */
    public void run() {
        MessageController.showNext(owner);
    }
}
