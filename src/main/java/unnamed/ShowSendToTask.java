package unnamed;

class ShowSendToTask extends ValueRunnable {

    private final SendToFlow controller;

    ShowSendToTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        // Starts the controller's friends task.
        controller.sendToForm.show();
    }
}
