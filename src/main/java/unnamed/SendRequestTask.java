package unnamed;

class SendRequestTask extends ValueRunnable {

    private final FriendSyncTask controller;

    SendRequestTask( FriendSyncTask controller) {
        this.controller = controller;
    }

    public void run() {
        // Builds the list from the cached buddies; action 1 takes an item and action 4 reports
        // failure.
        FriendListScreen list = new FriendListScreen(BuddyListCache.loadAll());
        list.setAction(1, controller.onListItem);
        list.setAction(4, controller.onFailure);
        list.startImageThread();
    }
}
