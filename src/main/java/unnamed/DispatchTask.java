package unnamed;

class DispatchTask implements Runnable {
    private final SlotUpdateCallback owner;

    DispatchTask(SlotUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the display thread after SlotUpdateCallback has stored the fetched page, so the
        // page and cursor for the same slot are read together.
        FriendStore.getScreen(SlotUpdateCallback.getOwner(this.owner))
                .onPageLoaded(
                        FriendStore.getPages(SlotUpdateCallback.getOwner(this.owner))[SlotUpdateCallback.getSlot(this.owner)],
                        FriendStore.getPageIndexes(SlotUpdateCallback.getOwner(this.owner))[SlotUpdateCallback.getSlot(this.owner)],
                        true,
                        SlotUpdateCallback.getSlot(this.owner));
    }
}
