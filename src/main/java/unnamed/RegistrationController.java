/*
 * Drives sign-up as a small state machine. State 1 shows the intro screen, 2 shows the privacy
 * screen, 0 exits, and any higher value submits the profile as network job 24. Static helpers
 * change the state and dispatch again for code that holds the controller.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

public class RegistrationController extends Controller {

	private int state = 1;
    private IntroScreen   introScreen;
    private PrivacyScreen privacyScreen;
    private UserProfile   profile;
    private ValueRunnable      backTask = new RegistrationBackTask(this);
    private ValueRunnable      nextTask = new RegistrationNextTask(this);
    private ValueRunnable      capturePhotoTask = new CapturePhotoTask(this);
    
    public RegistrationController() {
        // The profile starts with an empty name and is shared by both screens.
        profile = new UserProfile(HttpFactory.create());
        profile.setName("");

        introScreen = new IntroScreen(profile);
        privacyScreen = new PrivacyScreen(profile);

        // Intro events 2, 1 and 3 go to back, next and capture photo tasks; privacy event 2 also goes
        // to next.
        introScreen.setHandler(2, backTask);
        introScreen.setHandler(1, nextTask);
        introScreen.setHandler(3, capturePhotoTask);
        
        privacyScreen.setHandler(2, nextTask);
    }
    
	public void run() {
		dispatchState();
	}

    private void registerProfile() {
        RegistrationResultHandler callback = new RegistrationResultHandler(this);
        NetworkJob job = new NetworkJob((byte) 24);
        job.addParam(profile);
        job.start(callback);
    }

    private void exitApp() {
        HandiviMIDlet.instance.destroyQuietly();
    }
    
    private void dispatchState() {
    	switch (state) {
    	case 0: {
    		exitApp();
    		break;
    	}
    	case 1: {
    		introScreen.show();
    		break;
    	}
    	case 2: {
    		privacyScreen.show();
    		break;
    	}
    	default: {
    		registerProfile();
    	}
    	}
    }
    
	/**
	 * Post-decrement returns the old value: from state 2 it returns 2 and leaves 1, so the next
	 * dispatch shows the intro screen.
	 */
	static int decrementState(RegistrationController controller) {
		return controller.state--;
	}

	static void dispatch(RegistrationController controller) {
		controller.dispatchState();
	}

	/**
	 * Returns the state from before the increment. From 2 it leaves 3, which dispatches to
	 * registerProfile.
	 */
	static int incrementState(RegistrationController controller) {
		return controller.state++;
	}
	
	static IntroScreen getIntroScreen(RegistrationController controller) {
		return controller.introScreen;
	}
		
}
