package unnamed;

class SendRecipientsTask extends ValueRunnable {

    private final SendToFlow controller;

    SendRecipientsTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        // With autoAdd set this runs onError, otherwise onRetry.
        if ( controller.autoAdd) {
            controller.onError.run();
        } else {
            controller.onRetry.run();
        }
    }
}
