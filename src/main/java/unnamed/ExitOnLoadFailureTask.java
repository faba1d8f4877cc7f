/*
 * Task whose run ends the application through the shared HandiviMIDlet instance's destroyQuietly.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class ExitOnLoadFailureTask extends ValueRunnable {
    private final StartupTask owner;

    ExitOnLoadFailureTask(StartupTask owner) {
        this.owner = owner;
    }

    public void run() {
        HandiviMIDlet.instance.destroyQuietly();
    }
}
