package unnamed;

/**
 * "Try again" on the failed-feedback alert: sends the feedback again. The send task still holds
 * the text it sent.
 */
class RetryHandler extends ValueRunnable {
    private final FeedbackCallback callback;

    RetryHandler(FeedbackCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // Runs the callback's host task again, the same object that sent the feedback before.
        FeedbackCallback.getHost(this.callback).run();
    }
}
