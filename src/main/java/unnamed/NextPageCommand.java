package unnamed;

class NextPageCommand extends ValueRunnable {
    private final MessagingController owner;
    NextPageCommand(MessagingController outer) {
        owner = outer;
    }

    /**
     * Retries goes down while moving to the cursor page, opposite PrevPageCommand.
     */
    public void run() {
        MessagingController.decrementRetries(owner);
        MessagingController.loadMessages(owner, MessagingController.getMessages(owner).cursor);
    }
}
