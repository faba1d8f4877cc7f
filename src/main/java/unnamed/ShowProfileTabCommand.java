package unnamed;

/**
 * Runs as a handler of the profile screen and ignores the value it is given.
 */
class ShowProfileTabCommand extends ValueRunnable {
    private final ProfileController owner;
    ShowProfileTabCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * Shows the profile screen again, on its profile tab.
     */
    public void run() {
        // Reuses the screen built when the profile loaded; nothing is fetched again.
        ProfileController.getScreen(owner).show();
    }
}
