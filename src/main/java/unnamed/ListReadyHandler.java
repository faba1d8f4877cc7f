package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * "[Cancel]" on the recipient list: leaves the send flow for home.
 */
class ListReadyHandler extends ValueRunnable {
    private final FriendSyncTask task;

    ListReadyHandler(FriendSyncTask task) {
        this.task = task;
    }

    public void run() {
        HandiviMIDlet.screenManager.reset();
        BaseScreen2.returnToMain();
    }
}
