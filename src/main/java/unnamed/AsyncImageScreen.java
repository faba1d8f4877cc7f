package unnamed;

import java.util.Hashtable;

/**
 * Base of the app's screens: a table of numbered events, each run by the ValueRunnable a
 * controller registered for it, and one static queue of image loads served by an
 * ImageLoadWorker thread.
 */
public abstract class AsyncImageScreen {
    private static SynchronizedQueue imageQueue = new SynchronizedQueue();
    private static Thread imageThread;

    private Hashtable handlers = new Hashtable();

    public AsyncImageScreen() {
    }

    /**
     * Registers the handler run for event or signal n; a later call replaces the earlier one.
     */
    public void setHandler(int n, ValueRunnable handler) {
        this.handlers.put(new Integer(n), handler);
    }

    /**
     * Runs the handler registered for n with the given value, on the caller's thread. Numbers
     * nobody registered are ignored.
     */
    public void sendEvent(int n, Object value) {
        // Handlers are shared objects: setValue then run, so each event replaces the value left by
        // the last one.
        ValueRunnable handler = (ValueRunnable) this.handlers.get(new Integer(n));
        if (handler != null) {
            handler.setValue(value);
            handler.run();
        }
    }

    public void sendSignal(int n) {
        sendEvent(n, null);
    }

    /**
     * Puts the screen up.
     */
    public abstract void show();

    /**
     * Queues an image load; the callback gets the image bytes, or null. The title names the
     * screen that asked.
     */
    public static void queueImageLoad(String screenTitle, byte[] id, byte type, int width, int height, ByteCallback callback) {
        Hashtable request = new Hashtable();
        request.put("id", id);
        request.put("type", new Byte(type));
        request.put("width", new Integer(width));
        request.put("height", new Integer(height));
        request.put("callback", callback);
        // The start is guarded by the queue lock so concurrent first calls start one worker;
        // cancelLoading clears imageThread under the same lock.
        synchronized (imageQueue) {
            if (imageThread == null) {
                imageThread = new NamedThread("Image Loader", new ImageLoadWorker());
                imageThread.start();
            }
        }
        imageQueue.add(request);
    }

    public static SynchronizedQueue getImageQueue() {
        return imageQueue;
    }

    /**
     * Drops the pending loads (the screen or page changed); the worker keeps waiting.
     */
    public static void clearImageQueue() {
        imageQueue.clear();
    }

    /**
     * Drops the pending loads and stops the worker: a request without a callback ends it.
     */
    public static void cancelLoading() {
        synchronized (imageQueue) {
            imageQueue.clear();
            if (imageThread != null) {
                // The empty table has no callback and is the worker's stop marker. It is added
                // after clear so it is not dropped.
                imageQueue.add(new Hashtable());
                // Clearing the reference lets the next queueImageLoad start a fresh worker.
                imageThread = null;
            }
        }
    }
}
