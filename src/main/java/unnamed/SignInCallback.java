package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Completes a sign-in. With no session it shows the welcome screen; otherwise it goes back and
 * returns to the main screen.
 */
class SignInCallback extends NetworkTask {
    private final AuthController controller;
    private final String phoneNr;
    
    SignInCallback(AuthController controller, String phoneNr) {
        this.controller = controller;
        this.phoneNr = phoneNr;
    }
    
    public void onSuccess(Object result) {
        // The flag is cleared before either branch, so it is already down when the next screen
        // opens.
        HandiviMIDlet.setShowingForm(false);
        // The unregistered check comes first; history is reset only in the other branch.
        if (AuthController.isUnregisteredOf(this.controller)) {
            AuthController.showRegistrationOf(this.controller);
        } else {
            // Each failed try left its own sign-in form in the history: drop them all.
            HandiviMIDlet.screenManager.reset();
            HandiviMIDlet.screenManager.goBack();
            Controller.goBackOrHome();
        } 
    }
    
    /**
     * Both onFailure and onLoginRequired show the error for the same phone number.
     */
    public void onFailure() {
        AuthController.showErrorOf(this.controller, this.phoneNr);
    }
    
    
    /**
     * A login-required answer is handled like a failure, and the given job is not retried.
     */
    public void onLoginRequired(NetworkJob callback) {
        AuthController.showErrorOf(this.controller, this.phoneNr);
    }
    
    
    /**
     * Going back reopens sign-in with the phone number filled in.
     */
    public void onCancel() {
        AuthController.showSignInOf(this.controller, this.phoneNr);
    }
}
