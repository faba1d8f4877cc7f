package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * On success the login form is closed; failure, a new request and back all start the login again
 * with the same name.
 */
class ContactCallback extends ResultCallback {
    private final String name;
    private final LoginTask owner;

    ContactCallback(LoginTask owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void onSuccess(Object o) {
        // The form flag is cleared before the screen is resumed, then the login for this form is
        // finished.
        HandiviMIDlet.setShowingForm(false);
        HandiviMIDlet.resumeScreen();
        LoginService.forForm(LoginTask.getLoginForm(this.owner)).finish();
    }

    @Override
    public void onFailure() {
        LoginService.login(LoginTask.getLoginForm(this.owner), this.name);
    }

    @Override
    public void onRequest(NetworkJob job) {
        LoginService.login(LoginTask.getLoginForm(this.owner), this.name);
    }

    @Override
    public void onBack() {
        LoginService.login(LoginTask.getLoginForm(this.owner), this.name);
    }
}
