/*
 * Resends an existing message to the recipients picked in the flow: run copies the recipient
 * vector into an array and starts network request 25, with a callback that is given this request.
 */
package unnamed;

// resend
class ResendMessageRequest extends ValueRunnable {

    private final SendToFlow controller;

    ResendMessageRequest( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        ResendMessageCallback callback = new ResendMessageCallback( this);

        // transform the vector list to an array
        ContactInfo[] recipients = new ContactInfo[controller.recipients.size()];
        controller.recipients.copyInto(recipients);

        // create the request
        NetworkJob  job = new NetworkJob( (byte) 25);
        // Parameters go in this order, message id then recipients, so the flow must hold a message
        // at this point.
        job.addParam(controller.message.getMessageId());
        job.addParam(recipients);

        job.start( callback);
    }

    /**
     * Gives code holding the request, such as the callback made in run, access to the flow.
     */
    static SendToFlow getController(ResendMessageRequest request) {
        return request.controller;
    }
}
