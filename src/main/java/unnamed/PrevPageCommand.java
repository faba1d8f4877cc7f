package unnamed;

class PrevPageCommand extends ValueRunnable {
    private final ProfileController owner;
    PrevPageCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * Retries goes up while moving to the label page.
     */
    public void run() {
        ProfileController.incrementRetries(owner);
        ProfileController.loadMessages(owner, ProfileController.getMessages(owner).label);
    }
}
