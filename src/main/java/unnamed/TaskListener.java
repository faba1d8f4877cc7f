package unnamed;

/**
 * Callbacks for a network job: success, failure, error, login required, cancel and no-credits cases.
 */
public abstract class TaskListener {
    public abstract void onSuccess(Object result);

    public abstract void onFailure();

    public abstract void handleError(Exception error);

    public abstract void onLoginRequired(NetworkJob job);

    public abstract void onCancel();

    public abstract void showNoCredits(NetworkJob job);
}
