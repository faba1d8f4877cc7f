package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

public class StartupTask extends BaseScreen2 {
    private LoadingScreen loadingScreen = new LoadingScreen();

    /**
     * Loading screen appears first because cache setup can take time.
     */
    public void run() {
        loadingScreen.startImageThread();
        // Failure is fatal: only an exit command is offered.
        if (!ImageCache.initialize(new StartupListener(this))) {
            AlertScreen menu = new AlertScreen("Oops...", "There was an error, Handivi will now close.", (byte) 2, false);
            menu.setCommand(1, new ExitCommand(this));
            menu.startImageThread();
        } else {
            SessionData session = AppSession.getSession();
            // Capability index 1 is stored under setting 13 as a string.
            int ramSize = session.getCapabilities()[1];
            AppSettings.getInstance().put((byte) 13, String.valueOf(ramSize));
            HandiviMIDlet midlet = HandiviMIDlet.instance;
            midlet.openInitialScreen();
        }
    }

    static LoadingScreen getLoadingScreen(StartupTask d) {
        return d.loadingScreen;
    }
}
