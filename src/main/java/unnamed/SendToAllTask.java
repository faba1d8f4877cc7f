package unnamed;

class SendToAllTask extends ValueRunnable {

    private final SendToFlow controller;

    SendToAllTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        // No recipients: the message goes to all friends.
        controller.recipients.removeAllElements();

        // Without a stored message, the request then sends an empty recipient array.
        controller.sendCommand.run();
    }
}
