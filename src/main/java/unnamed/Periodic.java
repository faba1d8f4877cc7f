package unnamed;

/**
 * Task run periodically, every {@link #getIntervalMillis()} milliseconds.
 */
public interface Periodic extends Runnable
{

    /**
     * Delay between runs in milliseconds.
     */
    public long getIntervalMillis();

    public void run();

}
