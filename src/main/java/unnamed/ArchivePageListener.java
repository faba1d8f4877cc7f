package unnamed;

class ArchivePageListener extends NetworkTask {
    private final ProfileController owner;
    ArchivePageListener(ProfileController outer) {
        owner = outer;
    }

    /**
     * Stores the page first, since display reads it back from the controller.
     */
    public void onSuccess(Object result) {
        ProfileController.setMessages(owner, (MessagePage) result);
        ProfileController.getAccount(owner).showArchive(ProfileController.getMessages(owner), ProfileController.getRetries(owner));
    }
}
