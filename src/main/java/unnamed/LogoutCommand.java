package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class LogoutCommand extends ValueRunnable {
    private final FriendStore owner;
    LogoutCommand(FriendStore outer) {
        owner = outer;
    }

    /**
     * Delegates entirely to the MIDlet.
     */
    public void run() {
        HandiviMIDlet.resumeScreen();
    }
}
