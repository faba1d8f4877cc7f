/*
 * Loads an archive page with a null cursor, unlike the next and previous commands, which pass the
 * current page's cursors.
 */
package unnamed;

class LoadArchiveCommand extends ValueRunnable {
    private final ProfileController owner;
    LoadArchiveCommand(ProfileController outer) {
        owner = outer;
    }

    public void run() {
        ProfileController.loadArchivePage(owner, null);
    }
}
