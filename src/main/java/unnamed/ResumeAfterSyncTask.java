/*
 * Running it ignores the stored flow and its value, and only calls HandiviMIDlet.resumeScreen.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class ResumeAfterSyncTask extends ValueRunnable {

    private final SendToFlow controller;

    ResumeAfterSyncTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        HandiviMIDlet.resumeScreen();
    }
}
