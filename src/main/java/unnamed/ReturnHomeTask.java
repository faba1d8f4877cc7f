package unnamed;

/**
 * OK on the "message sent" alert: the screen history was cleared, so this opens home.
 */
class ReturnHomeTask extends ValueRunnable {
    private final SendToFlow task;

    ReturnHomeTask(SendToFlow task) {
        this.task = task;
    }

    public void run() {
        // The SendToFlow passed in is not read by run.
        Controller.goBackOrHome();
    }
}
