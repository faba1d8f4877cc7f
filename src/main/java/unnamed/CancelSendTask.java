package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * "[Cancel]" on the recipient list: leaves the send flow for home.
 */
class CancelSendTask extends ValueRunnable {
    private final SendToFlow task;

    CancelSendTask(SendToFlow task) {
        this.task = task;
    }

    public void run() {
        // Reset first, so goBackOrHome runs on the cleared screen manager.
        HandiviMIDlet.screenManager.reset();
        Controller.goBackOrHome();
    }
}
