package unnamed;

class NextItemCommand extends ValueRunnable {
    private final FriendStore owner;
    NextItemCommand(FriendStore outer) {
        owner = outer;
    }

    public void run() {
        // Moves the current tab's index forward before loading that page's label.
        FriendStore.getPageIndexes(owner)[UpdatesScreen.currentTab]++;
        FriendStore.loadPage(owner, FriendStore.getPages(owner)[UpdatesScreen.currentTab].label);
    }
}
