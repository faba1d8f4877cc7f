package unnamed;

class NextArchivePageCommand extends ValueRunnable {
    private final ProfileController owner;
    NextArchivePageCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * Retries goes up while moving to the label page.
     */
    public void run() {
        ProfileController.incrementPageNumber(owner);
        ProfileController.loadArchivePage(owner, ProfileController.getArchivePage(owner).label);
    }
}
