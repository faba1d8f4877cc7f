/*
 * Stores a fetched archive page on its ProfileController, then shows it on the profile screen with
 * the controller's current page number.
 */
package unnamed;

class ArchivePageListener extends NetworkTask {
    private final ProfileController owner;
    ArchivePageListener(ProfileController outer) {
        owner = outer;
    }

    public void onSuccess(Object result) {
        ProfileController.setArchivePage(owner, (MessagePage) result);
        ProfileController.getScreen(owner).showArchive(ProfileController.getArchivePage(owner), ProfileController.getPageNumber(owner));
    }
}
