package unnamed;

/**
 * Opens a picker of the cached buddies for a SendToFlow, built anew on each run.
 */
class SelectFriendsTask extends ValueRunnable {

    private final SendToFlow controller;

    SelectFriendsTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {
        // Builds the list from the cached buddies; action 1 takes an item and action 4 is Back.
        FriendListScreen list = new FriendListScreen(BuddyListCache.loadAll());
        list.setHandler(1, controller.addRecipientCommand);
        list.setHandler(4, controller.returnHandler);
        list.show();
    }
}
