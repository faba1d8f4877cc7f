package unnamed;

/**
 * Callbacks for a network job: result, shown, error, retry, back and no-credits cases.
 */
public abstract class TaskListener {
    public abstract void execute(Object result);

    public abstract void onShow();

    public abstract void handleError(Exception error);

    public abstract void runRequest(NetworkJob job);

    public abstract void onBack();

    public abstract void showNoCredits(NetworkJob job);
}
