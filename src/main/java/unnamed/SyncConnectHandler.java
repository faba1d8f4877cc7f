package unnamed;

/**
 * OK on the "message sent" alert: the screen history was cleared, so this opens home.
 */
class SyncConnectHandler extends ValueRunnable {
    private final SendToFlow task;

    SyncConnectHandler(SendToFlow task) {
        this.task = task;
    }

    public void run() {
        Controller.goBackOrHome();
    }
}
