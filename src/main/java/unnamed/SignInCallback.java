package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Completes a sign-in. With no session it shows the welcome screen; otherwise it goes back and
 * returns to the main screen.
 */
class SignInCallback extends NetworkTask {
    private final AuthController controller;
    private final String creds;
    
    SignInCallback(AuthController controller, String creds) {
        this.controller = controller;
        this.creds = creds;
    }
    
    public void onSuccess(Object result) {
        HandiviMIDlet.setShowingForm(false);
        if (AuthController.isUnregisteredOf(this.controller)) {
            AuthController.showRegistrationOf(this.controller);
        } else {
            // Each failed try left its own sign-in form in the history: drop them all.
            HandiviMIDlet.screenManager.reset();
            HandiviMIDlet.screenManager.goBack();
            BaseScreen2.returnToMain();
        } 
    }
    
    /**
     * Both onFailure and onLoginRequired show the error for the same credentials.
     */
    public void onFailure() {
        AuthController.showErrorOf(this.controller, this.creds);
    }
    
    
    public void onLoginRequired(NetworkJob callback) {
        AuthController.showErrorOf(this.controller, this.creds);
    }
    
    
    /**
     * Going back reopens sign-in with the credentials filled in.
     */
    public void onCancel() {
        AuthController.showSignInOf(this.controller, this.creds);
    }
}
