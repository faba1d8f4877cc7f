package unnamed;

class PreviousStepHandler implements MessageListener {
    private final FriendStore owner;

    PreviousStepHandler(FriendStore owner) {
        this.owner = owner;
    }

    @Override
    public boolean navigate() {
        // Works on the page of the tab showing now; it stops at index 0 and returns false.
        MessagePage page = FriendStore.getPages(this.owner)[UpdatesScreen.currentTab];
        if (FriendStore.getCurrentIndex(this.owner) <= 0) {
            return false;
        }
        FriendStore.decrementIndex(this.owner);
        FriendStore.getScreen(this.owner).setSelection(FriendStore.getCurrentIndex(this.owner));
        // The selection is moved before the message at the new index is loaded.
        FriendStore.openMessage(this.owner, page.messages[FriendStore.getCurrentIndex(this.owner)]).run();
        return true;
    }
}
