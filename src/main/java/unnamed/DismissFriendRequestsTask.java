/*
 * Task that, when run, asks the MIDlet class to resume its screen.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

public class DismissFriendRequestsTask extends ValueRunnable {

	private final HandiviMIDlet midlet;

	public DismissFriendRequestsTask(HandiviMIDlet midlet) {
		this.midlet = midlet;
	}

	public void run() {
		HandiviMIDlet.resumeScreen();
	}

}
