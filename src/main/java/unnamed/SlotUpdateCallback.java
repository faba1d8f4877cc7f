/*
 * Stores a fetched MessagePage into the owner's slot. It then queues ShowTabPageTask on the
 * display thread, which reads the page and page number for that slot back through the two static
 * accessors.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class SlotUpdateCallback extends NetworkTask {
    private final byte slot;
    private final HomeController owner;

    SlotUpdateCallback(HomeController owner, byte slot) {
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public void onSuccess(Object o) {
        // The page must be stored before callSerially, so the queued task finds it.
        HomeController.getPages(this.owner)[this.slot] = (MessagePage) o;
        HandiviMIDlet.getDisplay().callSerially(new ShowTabPageTask(this));
    }

    static HomeController getOwner(SlotUpdateCallback callback) {
        return callback.owner;
    }

    static byte getSlot(SlotUpdateCallback callback) {
        return callback.slot;
    }
}
