/*
 * Log-out menu controller: run shows a two-option list, where Exit ends the application and Switch
 * user shows job type 4 progress and runs a SwitchUserTask on a new named thread.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

public class LogoutScreen extends Controller implements ActionListener {
    private OptionListScreen logoutMenu = new OptionListScreen("Log out", false, new int[]{57, 48}, new String[]{"Exit", "Switch user"}, this);

    public void run() {
        logoutMenu.show();
    }

    public void onSelect(int index) {
        switch (index) {
            case 0:
                HandiviMIDlet.instance.destroyQuietly();
                break;
            case 1:
                new NetworkJob((byte) 4).showProgress();
                new NamedThread("Logout thread", new SwitchUserTask(this)).start();
        }

    }
}
