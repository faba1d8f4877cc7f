package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Result of the password change (job 30, sent by ChangePasswordTask).
 */
class ChangePasswordCallback extends NetworkTask {
    private final ChangePasswordTask owner;

    ChangePasswordCallback(ChangePasswordTask owner) {
        this.owner = owner;
    }

    public void onSuccess(Object result) {
        // The screen manager refreshes before the success dialog. A failure shows only its
        // message.
        HandiviMIDlet.screenManager.refresh();
        MessageDialogs.showMessage("Success!", "Your password has been changed");
    }

    /**
     * The server refused the change: the old password did not match.
     */
    public void onFailure() {
        MessageDialogs.showMessage("Oops...", "Your current password is not correct");
    }
}
