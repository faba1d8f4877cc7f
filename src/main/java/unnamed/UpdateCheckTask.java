/*
 * Task that compares stored setting 13, read as a version number, with the second value of the
 * session's ids. When the stored value is at least that number, the initial screen opens.
 * Otherwise, or when nothing is stored or the value is not a number, the startup task runs.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

public class UpdateCheckTask extends ValueRunnable {

    private final HandiviMIDlet midlet;

    public UpdateCheckTask(HandiviMIDlet midlet) {
        this.midlet = midlet;
    }

    public void run() {
        String storeVersionText = AppSettings.getInstance().getString((byte) 13);
        int appVersion = AppSession.getSession().getIds()[1];
        try {
            // If getIds gave {0, 2}, a stored "2" or "3" would open the initial screen and a
            // stored "1" would run startup.
            if (storeVersionText != null && Integer.parseInt(storeVersionText) >= appVersion) {
                midlet.openInitialScreen();
            } else {
            	new StartupTask().run();
            }
        } catch (NumberFormatException ex) {
        	new StartupTask().run();
        }
    }

}
