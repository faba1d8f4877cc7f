package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class DismissFindFriendsTask extends ValueRunnable {
    private final FriendStore owner;
    DismissFindFriendsTask(FriendStore outer) {
        owner = outer;
    }

    /**
     * Delegates entirely to the MIDlet.
     */
    public void run() {
        HandiviMIDlet.resumeScreen();
    }
}
