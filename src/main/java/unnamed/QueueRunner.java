package unnamed;

/**
 * Drains the owner's queue one job at a time until the owner's current job becomes null.
 */
public class QueueRunner implements Runnable {
    private final NetworkManager owner;

    public QueueRunner(NetworkManager owner) {
        this.owner = owner;
    }

    public void run() {
        while (true) {
            // Stores the next queued job back into the owner, which becomes the current job.
            NetworkManager.setCurrentJob(owner, NetworkManager.takeNext(owner));
            if (NetworkManager.getCurrent(owner) == null) {
                break;
            }
            NetworkManager.getCurrent(owner).run();
            // Clearing the slot after each run lets the next takeNext call supply a fresh job.
            NetworkManager.setCurrentJob(owner, null);
        }
    }
}
