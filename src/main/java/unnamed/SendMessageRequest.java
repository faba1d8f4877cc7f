/*
 * Sends the flow's text and photo through network request 21, either as a reply when the flow
 * holds a message or as a new message to the recipients picked in the flow.
 */
package unnamed;

// simple send
class SendMessageRequest extends ValueRunnable {

    private final SendToFlow controller;

    SendMessageRequest( SendToFlow controller) {
        this.controller = controller;
    }

    public void run() {

        // Request 21 always takes params in the same order: recipients, text, image data,
        // message id.
        SendMessageCallback callback = new SendMessageCallback( this);

        // create the request
        NetworkJob  job = new NetworkJob( (byte) 21);

        // A reply goes to the original sender only when the message is in folder 1; a message in
        // any other folder gets an empty recipient array.
        if (controller.message != null) {
            if (controller.message.getFolder() == 1) {
                job.addParam(new ContactInfo[]{controller.message.getSender()});
            } else {
                job.addParam(new ContactInfo[0]);
            }
            job.addParam(controller.text);
            job.addParam(controller.photo);

            job.addParam(controller.message.getMessageId());
        } else {
            // transform the vector list to an array
            ContactInfo[] recipients = new ContactInfo[controller.recipients.size()];
            // copyInto needs an array at least as long as the vector, so sizing it from size()
            // makes them match: three contacts give three slots.
            controller.recipients.copyInto(recipients);

            job.addParam(recipients);

            job.addParam(controller.text);
            job.addParam(controller.photo);
            // A new message has no id, but null still fills the fourth slot.
            job.addParam((Object) null);
        }
        job.start(callback);
    }

    /**
     * Gives the callback created in run access to the flow.
     */
    static SendToFlow getController(SendMessageRequest request) {
        return request.controller;
    }
}
