package unnamed;

class ResetListTask extends ValueRunnable {

    private final FriendSyncTask controller;

    ResetListTask( FriendSyncTask controller) {
        this.controller = controller;
    }

    public void run() {

        // clear out friends and overwrite
        controller.friends.removeAllElements();

        controller.onError.run();
    }
}
