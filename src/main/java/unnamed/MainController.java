package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Steps through registration: 0 exits, 1 shows intro, 2 shows privacy, any other value starts the
 * network job.
 */
public class MainController extends BaseScreen2 {

	private int state = 1;
    private IntroScreen   introScreen;
    private PrivacyScreen privacyScreen;
    private UserProfile   profile;
    private ValueRunnable      refreshTask = new RefreshTask2(this);
    private ValueRunnable      resetTask = new ResetTask(this);
    private ValueRunnable      openDialogTask = new OpenDialogTask(this);
    
    public MainController() {
        profile = new UserProfile(HttpFactory.create());
        profile.setName("");

        introScreen = new IntroScreen(profile);
        privacyScreen = new PrivacyScreen(profile);

        // Intro events 2, 1 and 3 go to refresh, reset and dialog tasks; privacy event 2 also goes
        // to reset.
        introScreen.setHandler(2, refreshTask);
        introScreen.setHandler(1, resetTask);
        introScreen.setHandler(3, openDialogTask);
        
        privacyScreen.setHandler(2, resetTask);
    }
    
	public void run() {
		dispatchState();
	}

    /**
     * Sends the profile with job type 24; the handler receives the outcome.
     */
    private void openFeedback() {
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
    		openFeedback();
    	}
    	}
    }
    
	/**
	 * Returns the state before the change, as postfix decrement does.
	 */
	static int decrementState(MainController controller) {
		return controller.state--;
	}

	static void dispatch(MainController controller) {
		controller.dispatchState();
	}

	/**
	 * Returns the state before the change, as postfix increment does.
	 */
	static int incrementState(MainController controller) {
		return controller.state++;
	}
	
	static IntroScreen getMainMenu(MainController controller) {
		return controller.introScreen;
	}
		
}
