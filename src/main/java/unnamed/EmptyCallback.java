package unnamed;

/**
 * The listener of a job started without one: background jobs report nothing and show no dialog.
 */
class EmptyCallback extends TaskListener {
    private final NetworkJob job;

    EmptyCallback(NetworkJob job) {
        this.job = job;
    }

    /**
     * Results are dropped, so a job started this way shows nothing to the user.
     */
    public void onSuccess(Object result) {
    }

    public void onFailure() {
    }

    public void handleError(Exception error) {
    }

    public void onLoginRequired(NetworkJob job) {
    }

    public void onCancel() {
    }

    public void showNoCredits(NetworkJob job) {
    }
}
