/*
 * Runnable that, when run, shows the send-to form held by the given SendToFlow again.
 */
package unnamed;

class ShowSendToTask extends ValueRunnable {

    private final SendToFlow controller;

    ShowSendToTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        // Shows the send-to form again.
        controller.sendToForm.show();
    }
}
