package unnamed;

class SendToAllTask extends ValueRunnable {

    private final SendToFlow controller;

    SendToAllTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        // clear out friends and overwrite
        controller.recipients.removeAllElements();

        controller.sendCommand.run();
    }
}
