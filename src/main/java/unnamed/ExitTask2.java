package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class ExitTask2 extends ValueRunnable {

    private final FriendSyncTask controller;

    ExitTask2( FriendSyncTask controller) {
        this.controller = controller;
    }

    public void run() {

        // Returns to the screen that was showing before.
        HandiviMIDlet.resumeScreen();
    }
}
