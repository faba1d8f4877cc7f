/*
 * Goes back one screen, then shows the controller's message form again; the back step runs first.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class ReturnToMessageTask extends ValueRunnable {
    private final MessageController owner;
    ReturnToMessageTask(MessageController outer) {
        owner = outer;
    }

    public void run() {
        HandiviMIDlet.screenManager.goBack();
        MessageController.showForm(owner);
    }
}
