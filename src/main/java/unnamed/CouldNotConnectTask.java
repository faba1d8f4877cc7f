/*
 * Handler for the connection error alert; running it calls HandiviMIDlet.resumeScreen.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

final class CouldNotConnectTask extends ValueRunnable {
    @Override
    public void run() {
        HandiviMIDlet.resumeScreen();
    }
}
