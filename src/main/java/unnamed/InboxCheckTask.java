package unnamed;

/**
 * Periodic task that starts a network job of type 13 (get inbox) on each run.
 */
public class InboxCheckTask implements Periodic
{
    /** Listener for network messages. */
    private NetworkTask inboxHandler = new NewMessageCheckCallback(this);

    public InboxCheckTask()
    {
        super();
    }

    /**
     * Example: a stored 300 gives an interval of 300000 ms.
     */
    public long getIntervalMillis()
    {
        // Setting 102 is stored in seconds.
        return AppSettings.getInstance().getLong((byte)102) * 1000L;
    }

    public void run()
    {
        // A fresh job is built on every run; all jobs report to the same inboxHandler.
        NetworkJob job = new NetworkJob((byte)13);
        job.start(this.inboxHandler);
    }

}
