/*
 * Clears the screen history, then runs the photo message flow for index 0 or the compose screen
 * for index 1; any other index only clears the history.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class SendMenuListener implements ActionListener {
    private final SendMenuTask task;

    SendMenuListener(SendMenuTask task) {
        this.task = task;
    }

    public void onSelect(int index) {
        HandiviMIDlet.screenManager.clearHistory();
        switch (index) {
        case 0:
             new PhotoMessageFlow().run();
            break;
        case 1:
             new ComposeScreen().run();
            break;
        }
    }
}
