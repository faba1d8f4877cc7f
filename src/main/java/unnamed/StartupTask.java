/*
 * First controller to run: shows a loading screen, then preloads resources through ImageCache. On
 * failure it shows an alert whose command exits. On success it stores element 1 of the session's
 * ids as setting 13 and opens the initial screen.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

public class StartupTask extends Controller {
    private LoadingScreen loadingScreen = new LoadingScreen();

    public void run() {
        loadingScreen.show();
        if (!ImageCache.preloadResources(new ResourceValidator(this))) {
            AlertScreen alert = new AlertScreen("Oops...", "There was an error, Handivi will now close.", (byte) 2, false);
            alert.setHandler(1, new ExitOnLoadFailureTask(this));
            alert.show();
        } else {
            DeviceServices session = AppSession.getSession();
            // getIds() must return at least two entries for this index.
            int ramSize = session.getIds()[1];
            AppSettings.getInstance().put((byte) 13, String.valueOf(ramSize));
            HandiviMIDlet.instance.openInitialScreen();
        }
    }

    static LoadingScreen getLoadingScreen(StartupTask d) {
        return d.loadingScreen;
    }
}
