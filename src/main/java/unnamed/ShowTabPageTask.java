package unnamed;

class ShowTabPageTask implements Runnable {
    private final SlotUpdateCallback owner;

    ShowTabPageTask(SlotUpdateCallback owner) {
        this.owner = owner;
    }

    /**
     * The page and page number are read when this runs, not when it was created, so whatever the
     * callback last stored for the slot is shown.
     */
    @Override
    public void run() {
        // Runs on the display thread after SlotUpdateCallback has stored the fetched page, so the
        // page and page number for the same slot are read together.
        HomeController.getScreen(SlotUpdateCallback.getOwner(this.owner))
                .onPageLoaded(
                        HomeController.getPages(SlotUpdateCallback.getOwner(this.owner))[SlotUpdateCallback.getSlot(this.owner)],
                        HomeController.getPageIndexes(SlotUpdateCallback.getOwner(this.owner))[SlotUpdateCallback.getSlot(this.owner)],
                        true,
                        SlotUpdateCallback.getSlot(this.owner));
    }
}
