/*
 * Task that clears the screen stack and rebuilds home with the updates screen's current tab set to
 * 1.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

public class ShowInboxTask extends ValueRunnable {

	private final HandiviMIDlet midlet;

	public ShowInboxTask(HandiviMIDlet midlet) {
		this.midlet = midlet;
	}

	public void run() {
        HandiviMIDlet.screenManager.reset();
        // The tab is set before home runs, so it is in place when home is built.
        UpdatesScreen.currentTab = 1;
        new HomeController().run();
	}

}
