package unnamed;

class RefreshCommand extends ValueRunnable {
    private final MessageController owner;
    RefreshCommand(MessageController outer) {
        owner = outer;
    }

    /**
     * Delegates to the controller's menu.
     */
    public void run() {
        MessageController.invokeMenu(owner);
    }
}
