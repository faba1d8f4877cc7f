package unnamed;

/**
 * The listener of a job started without one: background jobs report nothing and show no dialog.
 */
class EmptyCallback extends TaskListener {
    private final NetworkJob job;

    EmptyCallback(NetworkJob job) {
        this.job = job;
    }

    public void execute(Object result) {
    }

    public void onShow() {
    }

    public void handleError(Exception error) {
    }

    public void runRequest(NetworkJob job) {
    }

    public void onBack() {
    }

    public void showNoCredits(NetworkJob job) {
    }
}
