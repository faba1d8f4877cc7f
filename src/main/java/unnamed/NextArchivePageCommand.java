package unnamed;

class NextArchivePageCommand extends ValueRunnable {
    private final ProfileController owner;
    NextArchivePageCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * The page number goes up while moving to the next page.
     */
    public void run() {
        ProfileController.incrementPageNumber(owner);
        // The cursor comes from the page still held, the one being left.
        ProfileController.loadArchivePage(owner, ProfileController.getArchivePage(owner).nextCursor);
    }
}
