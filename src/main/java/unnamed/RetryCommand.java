package unnamed;

class RetryCommand extends ValueRunnable {
    private final MessageController owner;
    RetryCommand(MessageController outer) {
        owner = outer;
    }

    /**
     * Delegates to the controller's sync.
     */
    public void run() {
        MessageController.invokeSync(owner);
    }
}
