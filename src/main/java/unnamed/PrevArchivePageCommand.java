package unnamed;

class PrevArchivePageCommand extends ValueRunnable {
    private final ProfileController owner;
    PrevArchivePageCommand(ProfileController outer) {
        owner = outer;
    }

    /**
     * The page number goes down while moving to the previous page, opposite NextArchivePageCommand.
     */
    public void run() {
        ProfileController.decrementPageNumber(owner);
        // The number falls before the request, whatever its result; the cursor comes from the page
        // still held.
        ProfileController.loadArchivePage(owner, ProfileController.getArchivePage(owner).prevCursor);
    }
}
