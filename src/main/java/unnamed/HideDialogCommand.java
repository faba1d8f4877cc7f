package unnamed;

class HideDialogCommand extends ValueRunnable {
    private final ProfileController owner;
    HideDialogCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * Redraws only the account menu.
     */
    public void run() {
        ProfileController.getAccount(owner).show();
    }
}
