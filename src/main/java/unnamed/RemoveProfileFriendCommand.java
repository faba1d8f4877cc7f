package unnamed;

class RemoveProfileFriendCommand extends ValueRunnable {
    private final MessagingController owner;
    RemoveProfileFriendCommand(MessagingController outer) {
        owner = outer;
    }

    /**
     * Sends the user id as the only parameter.
     */
    public void run() {
        FriendRemoveCallback callback = new FriendRemoveCallback(this);
        NetworkJob job = new NetworkJob((byte) 5);
        job.addParam(MessagingController.getUser(owner).getId());
        job.start(callback);
    }

    static MessagingController getController(RemoveProfileFriendCommand d) {
        return d.owner;
    }
}
