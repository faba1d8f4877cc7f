/*
 * Base class for screen controllers: each one supplies run, and goBackOrHome returns to the
 * previous screen or rebuilds home.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

public abstract class Controller implements Runnable {

	public abstract void run();
	
    protected ValueRunnable returnHandler = new GoBackTask(this);
    
    public static void goBackOrHome() {
    	HandiviMIDlet.setRunning(true);
        if (HandiviMIDlet.screenManager.hasPrevious()) {
        	HandiviMIDlet.screenManager.pop(HandiviMIDlet.getDisplay());
        } else {
        	// With no previous screen, pending image loads and the screen stack are cleared before
        	// home is built from scratch.
        	AsyncImageScreen.clearImageQueue();
        	HandiviMIDlet.screenManager.reset();
        	// Home opens signed in: the periodic checks start with it.
        	if (!BackgroundCron.isRunning()) {
        		BackgroundCron.getInstance().start();
        	}
        	new HomeController().run();
        }
    }

}
