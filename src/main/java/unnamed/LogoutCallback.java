package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class LogoutCallback extends ValueRunnable {
    private final MessageController owner;
    LogoutCallback(MessageController outer) {
        owner = outer;
    }

    /**
     * Navigation happens before the fetch.
     */
    public void run() {
        HandiviMIDlet.screenManager.goBack();
        MessageController.invokeFetch(owner);
    }
}
