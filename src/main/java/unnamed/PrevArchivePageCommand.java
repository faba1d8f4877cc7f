package unnamed;

class PrevArchivePageCommand extends ValueRunnable {
    private final ProfileController owner;
    PrevArchivePageCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * Retries goes down while moving to the cursor page, opposite NextArchivePageCommand.
     */
    public void run() {
        ProfileController.decrementPageNumber(owner);
        ProfileController.loadArchivePage(owner, ProfileController.getArchivePage(owner).cursor);
    }
}
