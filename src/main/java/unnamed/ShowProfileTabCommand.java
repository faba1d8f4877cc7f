package unnamed;

class ShowProfileTabCommand extends ValueRunnable {
    private final ProfileController owner;
    ShowProfileTabCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * Redraws only the account menu.
     */
    public void run() {
        ProfileController.getScreen(owner).show();
    }
}
