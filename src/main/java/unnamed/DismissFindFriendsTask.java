/*
 * Resumes the MIDlet's current screen when run, touching no state of its HomeController.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class DismissFindFriendsTask extends ValueRunnable {
    private final HomeController owner;
    DismissFindFriendsTask(HomeController outer) {
        owner = outer;
    }

    public void run() {
        HandiviMIDlet.resumeScreen();
    }
}
