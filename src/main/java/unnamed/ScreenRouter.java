package unnamed;

/**
 * The settings and version check (job 23). At launch it carries the step that opens the first
 * screen, which UpdateCheckCallback runs once the check is done; the cron repeats the check
 * without one.
 */
public class ScreenRouter implements Periodic {
    /**
     * The cron repeats the check once a day.
     */
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Kept so UpdateCheckCallback can fetch the step through getTarget once the check replies.
     */
    private ValueRunnable target;

    public void execute(ValueRunnable target) {
        // Set before run, so the step is in place before the job starts.
        this.target = target;
        run();
    }

    public void run() {
        new NetworkJob((byte) 23).start(new UpdateCheckCallback(this));
    }

    public long getIntervalMillis() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms.
        return INTERVAL;
    }

    static ValueRunnable getTarget(ScreenRouter router) {
        return router.target;
    }
}
