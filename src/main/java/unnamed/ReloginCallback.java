/*
 * Callback for a relogin attempt. Success clears the showing-form flag, resumes the screen and
 * finishes the form's relogin controller. Failure, a further login demand and cancellation all
 * show the form again with the same name, so the user can retry.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class ReloginCallback extends NetworkTask {
    private final String name;
    private final ReloginTask owner;

    ReloginCallback(ReloginTask owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void onSuccess(Object o) {
        HandiviMIDlet.setShowingForm(false);
        HandiviMIDlet.resumeScreen();
        ReloginController.forForm(ReloginTask.getController(this.owner)).finish();
    }

    @Override
    public void onFailure() {
        ReloginController.showFormAgain(ReloginTask.getController(this.owner), this.name);
    }

    @Override
    public void onLoginRequired(NetworkJob job) {
        ReloginController.showFormAgain(ReloginTask.getController(this.owner), this.name);
    }

    @Override
    public void onCancel() {
        ReloginController.showFormAgain(ReloginTask.getController(this.owner), this.name);
    }
}
