/*
 * Logs out through a new ApiClient, then clears the logged-in user and BuddyListCache, resets the
 * screen manager, shuts down services and opens the initial screen, all on the calling thread.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class SwitchUserTask implements Runnable {
	
    private final LogoutScreen parent; 			
	
	SwitchUserTask(LogoutScreen parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
    	HttpRequestBase transport = HttpFactory.create();
        ApiClient apiClient = new ApiClient(transport);
        apiClient.logout();

        HandiviMIDlet.loggedIn = null;
        BuddyListCache.clear();
        HandiviMIDlet.screenManager.reset();
        HandiviMIDlet.instance.shutdownServices();
        HandiviMIDlet.instance.openInitialScreen();
	}
}
