package unnamed;

/**
 * Task that goes back one screen, or home with no history. The stored controller is not used by run.
 */
class GoBackTask extends ValueRunnable {
    private final Controller controller;

    GoBackTask(Controller controller) {
        this.controller = controller;
    }

    /**
     * Any value set on the task is ignored.
     */
    public void run() {
        Controller.goBackOrHome();
    }
}
