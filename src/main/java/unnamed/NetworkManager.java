package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.util.Vector;

/**
 * The job queue: jobs run one at a time, in the order queued, on a QueueRunner thread that is
 * started when a job arrives and ends when the queue is empty. Also builds the server URLs.
 */
public class NetworkManager {
    /**
     * The API host is read from the JAD (or a system property) under this name.
     */
    public static final String HOST_PROPERTY = "handivi.api.host";
    public static final String DEFAULT_HOST = "api.app.example";

    /**
     * Created lazily under the class lock in getInstance. Every queue operation goes through this
     * one instance.
     */
    private static NetworkManager instance;

    private Vector waiting = new Vector();
    private NetworkJob current;
    /**
     * True from the enqueue that starts a runner until takeNext finds the queue empty. This keeps
     * a second runner from starting.
     */
    private boolean runnerActive = false;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Queues the job; never blocks, since callbacks on the queue thread queue follow-up jobs.
     */
    public void enqueue(NetworkJob job) {
        synchronized (this) {
            waiting.addElement(job);
            // A runner is already draining the queue and will reach this job.
            if (runnerActive) {
                return;
            }
            runnerActive = true;
        }
        // The thread starts outside the lock. runnerActive is already set, so a concurrent enqueue
        // does not start a second one.
        new NamedThread("Network Queue", new QueueRunner(this)).start();
    }

    /**
     * Cancels the job the "Working" dialog with this description stands for: the running one is
     * aborted, a waiting one is dropped. Either way its listener hears onCancel.
     */
    public void cancel(String description) {
        NetworkJob found = null;
        boolean running = false;
        synchronized (this) {
            // The running job is matched first. Only if it differs is the queue searched, and only
            // the first waiting match is removed.
            if (current != null && current.getDescription().equals(description)) {
                found = current;
                running = true;
            } else {
                for (int i = 0; i < waiting.size(); i++) {
                    NetworkJob job = (NetworkJob) waiting.elementAt(i);
                    if (job.getDescription().equals(description)) {
                        waiting.removeElementAt(i);
                        found = job;
                        break;
                    }
                }
            }
        }
        if (found != null) {
            // Called outside the lock, so the listener's onCancel runs without holding the queue.
            found.cancel(running);
        }
    }

    /**
     * Drops the waiting jobs; the runner ends after the current one. The queue stays usable.
     */
    public static void shutdown() {
        NetworkManager manager = getInstance();
        synchronized (manager) {
            // current is left as it is; the running job finishes.
            manager.waiting.removeAllElements();
        }
    }

    /**
     * Absolute URLs pass unchanged; a path gets the scheme and the API host put before it.
     */
    public static String buildUrl(String url, boolean https) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return (https ? "https://" : "http://") + getHost() + url;
    }

    /**
     * Order: JAD property, then system property, then DEFAULT_HOST.
     */
    private static String getHost() {
        String host = null;
        if (HandiviMIDlet.instance != null) {
            host = HandiviMIDlet.instance.getAppProperty(HOST_PROPERTY);
        }
        if (host == null) {
            host = System.getProperty(HOST_PROPERTY);
        }
        return host != null ? host : DEFAULT_HOST;
    }

    /**
     * Takes the next job off the queue; on an empty queue the runner is marked ended in the same
     * step, so a job queued just then starts a new runner.
     */
    static NetworkJob takeNext(NetworkManager manager) {
        synchronized (manager) {
            if (manager.waiting.isEmpty()) {
                manager.runnerActive = false;
                return null;
            }
            // Oldest first, so jobs run in the order queued.
            NetworkJob job = (NetworkJob) manager.waiting.elementAt(0);
            manager.waiting.removeElementAt(0);
            return job;
        }
    }

    static void setCurrentJob(NetworkManager manager, NetworkJob job) {
        synchronized (manager) {
            manager.current = job;
        }
    }

    static NetworkJob getCurrent(NetworkManager manager) {
        synchronized (manager) {
            return manager.current;
        }
    }
}
