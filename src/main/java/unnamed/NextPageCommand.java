package unnamed;

class NextPageCommand extends ValueRunnable {
    private final ProfileController owner;
    NextPageCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * Retries goes down while moving to the cursor page, opposite PrevPageCommand.
     */
    public void run() {
        ProfileController.decrementRetries(owner);
        ProfileController.loadMessages(owner, ProfileController.getMessages(owner).cursor);
    }
}
