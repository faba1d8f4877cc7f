package unnamed;

/**
 * Command wrapper: running it calls showPrevious on the owning controller.
 */
class PreviousMessageCommand extends ValueRunnable {
    private final MessageController owner;
    PreviousMessageCommand(MessageController outer) {
        owner = outer;
    }

    /**
     * Opens the previous message of the page.
     */
    public void run() {
        MessageController.showPrevious(owner);
    }
}
