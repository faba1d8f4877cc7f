package unnamed;

class PrevItemCommand extends ValueRunnable {
    private final FriendStore owner;
    PrevItemCommand(FriendStore outer) {
        owner = outer;
    }

    public void run() {
        // Moves the current tab's index back before loading that page's cursor.
        FriendStore.getPageIndexes(owner)[UpdatesScreen.currentTab]--;
        FriendStore.loadPage(owner, FriendStore.getPages(owner)[UpdatesScreen.currentTab].cursor);
    }
}
