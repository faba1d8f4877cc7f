package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class ResumeAfterSyncTask extends ValueRunnable {

    private final FriendSyncTask controller;

    ResumeAfterSyncTask( FriendSyncTask controller) {
        this.controller = controller;
    }

    public void run() {

        // Returns to the screen that was showing before.
        HandiviMIDlet.resumeScreen();
    }
}
