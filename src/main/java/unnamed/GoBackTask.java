package unnamed;

/**
 * Task that goes back to the main screen. The stored screen is not used by run.
 */
class GoBackTask extends ValueRunnable {
    private final Controller screen;

    GoBackTask(Controller pageScreen) {
        this.screen = pageScreen;
    }

    public void run() {
        Controller.goBackOrHome();
    }
}
