/*
 * Runnable that calls HandiviMIDlet.resumeScreen when run, and holds the NetworkTask it was given.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class HandiviStartTask extends ValueRunnable { 
	private final NetworkTask owner;
	
	HandiviStartTask(NetworkTask owner) {
		this.owner = owner;
	}

	public void run() { 
		HandiviMIDlet.resumeScreen();
	}
}
