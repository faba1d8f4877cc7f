/*
 * Task that runs the friends controller with its flag set to true, on top of the current screen
 * stack.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

public class ShowFriendRequestsTask extends ValueRunnable {

    private final HandiviMIDlet midlet;

    public ShowFriendRequestsTask(HandiviMIDlet midlet) {
        this.midlet = midlet;
    }

    public void run() {
        new FriendsController(true).run();
    }

}
