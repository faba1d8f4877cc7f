package unnamed;

class NextStepHandler implements MessageListener {
    private final FriendStore owner;

    NextStepHandler(FriendStore owner) {
        this.owner = owner;
    }

    @Override
    public boolean navigate() {
        MessagePage page = FriendStore.getPages(this.owner)[UpdatesScreen.currentTab];
        // Returns false at the last message so the index never goes past the page's array.
        if (FriendStore.getCurrentIndex(this.owner) >= page.messages.length - 1) {
            return false;
        }
        FriendStore.incrementIndex(this.owner);
        FriendStore.getScreen(this.owner).setSelection(FriendStore.getCurrentIndex(this.owner));
        // The list selection is moved before the message at the new index is opened.
        FriendStore.openMessage(this.owner, page.messages[FriendStore.getCurrentIndex(this.owner)]).run();
        return true;
    }
}
