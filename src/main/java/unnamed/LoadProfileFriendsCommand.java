package unnamed;

class LoadProfileFriendsCommand extends ValueRunnable {
    private final MessagingController owner;
    LoadProfileFriendsCommand(MessagingController outer) {
        owner = outer;
    }

    /**
     * Users are fetched only when not loaded yet; otherwise the menu is just redrawn.
     */
    public void run() {
        FriendsLoadCallback callback = new FriendsLoadCallback(this);
        if (MessagingController.getUsers(owner) == null) {
            NetworkJob job = new NetworkJob((byte) 11);
            job.addParam(MessagingController.getUser(owner).getId());
            job.start(callback);
        } else {
            MessagingController.getAccount(owner).show();
        }
    }

    /**
     * Lets the callback reach its controller.
     */
    static MessagingController getController(LoadProfileFriendsCommand d) {
        return d.owner;
    }
}
