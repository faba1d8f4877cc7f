package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class ExitTask3 extends ValueRunnable {
    private final StartupTask owner;

    ExitTask3(StartupTask owner) {
        this.owner = owner;
    }

    /**
     * Shuts the application down when run.
     */
    public void run() {
        HandiviMIDlet.instance.destroyQuietly();
    }
}
