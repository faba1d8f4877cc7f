package unnamed;

class HideDialogCommand extends ValueRunnable {
    private final MessagingController owner;
    HideDialogCommand(MessagingController outer) {
        owner = outer;
    }

    /**
     * Redraws only the account menu.
     */
    public void run() {
        MessagingController.getAccount(owner).show();
    }
}
