/*
 * Tells the user how the profile save went. On success it drops the screen history, then confirms;
 * on failure it asks for another try.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Result of saving the own profile (job 24).
 */
class ProfileSubmitCallback extends NetworkTask {
    private final SaveProfileTask owner;
    private final UserProfile user;

    ProfileSubmitCallback(SaveProfileTask owner, UserProfile user) {
        this.owner = owner;
        this.user = user;
    }

    public void onSuccess(Object result) {
        // With the history forgotten, the next back or resume builds home anew instead of
        // returning to a screen built on the old profile.
        HandiviMIDlet.screenManager.refresh();
        MessageDialogs.showMessage("Success!", "Your profile has been updated");
    }

    public void onFailure() {
        MessageDialogs.showMessage("Oops...", "An error occurred, can you please try again?");
    }
}
