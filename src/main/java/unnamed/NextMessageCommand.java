package unnamed;

class NextMessageCommand extends ValueRunnable {
    private final MessageController owner;
    NextMessageCommand(MessageController outer) {
        owner = outer;
    }

    /**
     * Delegates to the controller's menu.
     */
    public void run() {
        MessageController.showNext(owner);
    }
}
