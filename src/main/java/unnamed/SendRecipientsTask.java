/*
 * Sends the message to the recipients collected so far, as a new send or as a forward depending on
 * the flow's fromCompose flag.
 */
package unnamed;

class SendRecipientsTask extends ValueRunnable {

    private final SendToFlow controller;

    SendRecipientsTask( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        // With fromCompose set this runs sendCommand, otherwise forwardCommand.
        if ( controller.fromCompose) {
            controller.sendCommand.run();
        } else {
            controller.forwardCommand.run();
        }
    }
}
