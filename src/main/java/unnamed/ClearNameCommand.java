package unnamed;

class ClearNameCommand extends ValueRunnable {
    private final MessagingController owner;
    ClearNameCommand(MessagingController outer) {
        owner = outer;
    }

    /**
     * Null loads from the start with no cursor.
     */
    public void run() {
        MessagingController.loadMessages(owner, (String) null);
    }
}
