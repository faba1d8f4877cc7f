package unnamed;

/**
 * A thread with a name, running the given task (the cron, the record writer, loaders, timeouts).
 */
public class NamedThread extends Thread {

    /**
     * The name only labels the thread. The task runs once start is called.
     */
    public NamedThread(String name, Runnable task) {
        super(task, name);
    }
}
