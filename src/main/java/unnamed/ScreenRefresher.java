package unnamed;

/**
 * Task that goes back to the main screen. The stored screen is not used by run.
 */
class ScreenRefresher extends ValueRunnable {
    private final BaseScreen2 screen;

    ScreenRefresher(BaseScreen2 pageScreen) {
        this.screen = pageScreen;
    }

    public void run() {
        BaseScreen2.returnToMain();
    }
}
