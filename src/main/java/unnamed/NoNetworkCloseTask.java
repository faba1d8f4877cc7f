/*
 * Handler for the missing network permission alert; running it closes the app quietly.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

final class NoNetworkCloseTask extends ValueRunnable {
    @Override
    public void run() {
        HandiviMIDlet.instance.destroyQuietly();
    }
}
