/*
 * Network callback for a registration request: failure shows an apology dialog, while success
 * records the registration and congratulates the user.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class RegistrationResultHandler extends NetworkTask {
    
    private final RegistrationController owner;

    RegistrationResultHandler(RegistrationController p) {
        this.owner = p;
    }

    public void onFailure() {
        MessageDialogs.showMessage("Registration failed", "We're sorry but it seems that something's wrong with the server and we could not register your profile. Can you please try again?");
    }

    /**
     * Sets the in-memory registered flag and stores "true" as app setting 19, after refreshing the
     * screen manager.
     */
    public void onSuccess(Object obj) {
        HandiviMIDlet.screenManager.refresh();
        HomeController.registered = true;
        AppSettings.get().set((byte) 19, "true");
        MessageDialogs.showMessage("Congratulations!", "You can now start exploring Handivi");
    }
}
