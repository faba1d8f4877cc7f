package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * The feedback screen: Send (event 1, the text) runs job 20, Cancel (signal 2) goes back.
 */
public class FeedbackController extends Controller {
    private FeedbackForm form = new FeedbackForm();
    private ValueRunnable sendTask = new SendFeedbackTask(this);
    private ValueRunnable cancelTask = new FeedbackCancelTask(this);
    /**
     * Set only by markSent.
     */
    private boolean sent;

    public FeedbackController() {
        // Handler ids must match the form's events: 1 is Send and 2 is Cancel.
        form.setHandler(1, sendTask);
        form.setHandler(2, cancelTask);
    }

    public void run() {
        form.show();
    }

    /**
     * The form turned background alerts off while it was open; leaving it turns them on again.
     */
    static void resumeAlerts(FeedbackController c) {
        HandiviMIDlet.setRunning(true);
    }

    /**
     * OK on the "thank you" alert leaves the form as Cancel does.
     */
    static ValueRunnable getCancelTask(FeedbackController c) {
        return c.cancelTask;
    }

    static void markSent(FeedbackController c) {
        c.sent = true;
    }
}
