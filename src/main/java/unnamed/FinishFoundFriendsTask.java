package unnamed;

class FinishFoundFriendsTask extends ValueRunnable {
    private final HomeController delegate;

    FinishFoundFriendsTask(HomeController delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        // Runs the store's own work through the event handler.
        this.delegate.run();
    }
}
