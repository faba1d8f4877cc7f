package unnamed;

class PrevPageCommand extends ValueRunnable {
    private final MessagingController owner;
    PrevPageCommand(MessagingController outer) {
        owner = outer;
    }

    /**
     * Retries goes up while moving to the label page.
     */
    public void run() {
        MessagingController.incrementRetries(owner);
        MessagingController.loadMessages(owner, MessagingController.getMessages(owner).label);
    }
}
