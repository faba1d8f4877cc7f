/*
 * Task that, when run, ends the application through the MIDlet instance's destroyQuietly.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class ShutdownTask extends ValueRunnable {

    private final UpdateCheckCallback owner;

    ShutdownTask(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    public void run() {
        HandiviMIDlet.instance.destroyQuietly();
    }

}
