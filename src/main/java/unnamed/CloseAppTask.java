/*
 * Alert handler for the fatal error alert; running it closes the app quietly.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

final class CloseAppTask extends ValueRunnable {
    @Override
    public void run() {
        HandiviMIDlet.instance.destroyQuietly();
    }
}
