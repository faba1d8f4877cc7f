package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Signs in again when the server refused a job's session (HTTP 401, NetworkTask.onLoginRequired).
 * The sign-in form has no Cancel: the refused job waits until a sign-in succeeds, then runs
 * again with its own listener.
 */
public class ReloginController extends Controller {
    private final NetworkJob job;
    /**
     * Handler for event 1 of the form, created once for each controller.
     */
    private ValueRunnable loginTask = new ReloginTask(this);
    private SignInScreen form;

    public ReloginController(NetworkJob job) {
        this.job = job;
    }

    /**
     * Shows the form unless a sign-in form is already up; a job refused meanwhile is dropped.
     */
    public void run() {
        // The shared flag is cleared only in ReloginCallback.onSuccess. Until then, any other
        // refused job shows no form.
        if (!HandiviMIDlet.isShowingForm()) {
            HandiviMIDlet.setShowingForm(true);
            showForm(null);
        }
    }

    /**
     * One form for each re-login, so showing it again cuts the screen history back to it; it
     * keeps what was typed.
     */
    private void showForm(String name) {
        // The name is used only when the form is first built. Later calls reuse the form and
        // ignore the name.
        if (form == null) {
            form = new SignInScreen(name, false, false);
            form.setHandler(1, loginTask);
        }
        form.show();
    }

    /**
     * The sign-in failed: the form comes back.
     */
    public static void showFormAgain(ReloginController screen, String name) {
        screen.showForm(name);
    }

    public static ReloginController forForm(ReloginController screen) {
        return screen;
    }

    /**
     * The sign-in succeeded: the form leaves the history (with nothing below it, home opens) and
     * the refused job runs again.
     */
    public void finish() {
        goBackOrHome();
        // Runs only after the form has left the history.
        job.restart();
    }
}
