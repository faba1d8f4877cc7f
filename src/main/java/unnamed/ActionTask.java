package unnamed;

class ActionTask extends ValueRunnable {

    private final FriendSyncTask controller;

    ActionTask( FriendSyncTask controller) {
        this.controller = controller;
    }

    public void run() {

        // Starts the controller's friends task.
        controller.friendsTask.show();
    }
}
