package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Result of the sign-up (job 31, sent by SignUpTask): on success the sign-up form is
 * closed, back to the sign-in screen.
 */
class SignUpCallback extends NetworkTask {
    private final SignUpTask owner;

    SignUpCallback(SignUpTask owner) {
        this.owner = owner;
    }

    public void onSuccess(Object result) {
        // Closes the sign-up form before the message, so the dialog appears over the screen it
        // returns to.
        HandiviMIDlet.screenManager.back();
        MessageDialogs.showMessage("Welcome!", "Your account was created, you can now sign in");
    }

    /**
     * The server refused the sign-up, e.g. the phone number is already registered.
     */
    public void onFailure() {
        MessageDialogs.showMessage("Sign up failed", "We could not create your account. Is this phone number already registered?");
    }
}
