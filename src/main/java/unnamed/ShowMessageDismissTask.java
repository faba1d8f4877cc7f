/*
 * Handler for plain message alerts; running it calls HandiviMIDlet.resumeScreen.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

final class ShowMessageDismissTask extends ValueRunnable {
    @Override
    public void run() {
        HandiviMIDlet.resumeScreen();
    }
}
