package unnamed;

class MessageResultListener extends NetworkTask {
    private final ProfileController owner;
    MessageResultListener(ProfileController outer) {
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
