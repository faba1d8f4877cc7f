package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class NewMessageCheckCallback extends NetworkTask {
    private final InboxCheckTask owner;

    NewMessageCheckCallback(InboxCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        // Only a true answer shows the new message alert; false does nothing.
        if (((Boolean) o).booleanValue()) {
            HandiviMIDlet.instance.showNewMessageAlert();
        }
    }

    @Override
    public void handleError(Exception e) {
        // Errors of this check are only logged; no dialog shows.
        ErrorReporter.log((byte) 2, e.toString());
    }
}
