package unnamed;

class MessageResultListener extends NetworkTask {
    private final MessagingController owner;
    MessageResultListener(MessagingController outer) {
        owner = outer;
    }

    /**
     * Stores the page first, since display reads it back from the controller.
     */
    public void onSuccess(Object result) {
        MessagingController.setMessages(owner, (MessagePage) result);
        MessagingController.getAccount(owner).showArchive(MessagingController.getMessages(owner), MessagingController.getRetries(owner));
    }
}
