package unnamed;

class DelegateTask extends ValueRunnable {
    private final FriendStore delegate;

    DelegateTask(FriendStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        // Runs the store's own work through the event handler.
        this.delegate.run();
    }
}
