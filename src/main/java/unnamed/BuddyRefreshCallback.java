package unnamed;

/**
 * The listener of the buddy cache refresh (job 11 with no id) for the Friends screen: once the
 * cache is fresh, the screen loads its friends again (event 12). Failures stay silent, as for
 * every background job.
 */
class BuddyRefreshCallback extends EmptyCallback {
    private final FriendsScreen screen;

    BuddyRefreshCallback(NetworkJob job, FriendsScreen screen) {
        super(job);
        this.screen = screen;
    }

    /**
     * The cache writes its records on the storage thread (none started yet: no queue); the
     * friends are listed once those writes are done.
     */
    public void onSuccess(Object result) {
        SynchronizedQueue writes = RecordStorage.getWorkQueue();
        // Yields until the storage queue drains, so signal 12 reads finished records. A null queue
        // skips the wait.
        while (writes != null && writes.elements().hasMoreElements()) {
            Thread.yield();
        }
        // The buddies lock is held while signal 12 is sent, so store writers using that lock wait.
        synchronized (RecordStorage.getLockObject("buddies")) {
            screen.sendSignal(12);
        }
    }
}
