/*
 * Handles the result of a feedback send. On success it shows a thank-you alert whose OK runs the
 * controller's cancel task, then marks the feedback as sent. On error it shows an alert whose OK
 * runs a RetryHandler built around this callback.
 */
package unnamed;

class FeedbackCallback extends NetworkTask {
    private final SendFeedbackTask host;

    FeedbackCallback(SendFeedbackTask host) {
        this.host = host;
    }

    public void onSuccess(Object result) {
        AlertScreen alert = new AlertScreen("Success!", "Thank you for sharing your thoughts about "
                + "Talkabout with us!", (byte) 3, false);
        alert.setHandler(1, FeedbackController.getCancelTask(SendFeedbackTask.getOwner(host)));
        alert.show();
        // The feedback is marked sent only after the alert is already showing.
        FeedbackController.markSent(SendFeedbackTask.getOwner(host));
    }

    public void handleError(Exception error) {
        AlertScreen alert = new AlertScreen("Oops...", "An error occurred, can you please " +
                "try again?", (byte) 3, false);
        alert.setHandler(1, new RetryHandler(this));
        alert.show();
    }
    
    static SendFeedbackTask getHost(FeedbackCallback callback) {
        return callback.host;
    }
}
