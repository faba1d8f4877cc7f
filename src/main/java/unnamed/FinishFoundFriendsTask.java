package unnamed;

/**
 * Leaves the found-friends list and runs home again.
 */
class FinishFoundFriendsTask extends ValueRunnable {
    private final HomeController home;

    FinishFoundFriendsTask(HomeController home) {
        this.home = home;
    }

    @Override
    public void run() {
        // Goes on with the start-up steps of home.
        this.home.run();
    }
}
