package unnamed;

// advanced send
class SendListRequest extends ValueRunnable {

    private final SendToFlow controller;

    SendListRequest( SendToFlow controller) {
        this.controller = controller;
    }

    /**
     * Sends message id and recipients as request 25; the friends vector is copied into an array in
     * its current order.
     */
    public void run() {

        SendMessageCallback2 callback = new SendMessageCallback2( this);

        // transform the vector list to an array
        ContactInfo[] recipients = new ContactInfo[controller.recipients.size()];
        controller.recipients.copyInto(recipients);

        // create the request
        NetworkJob  job = new NetworkJob( (byte) 25);
        job.addParam(controller.message.getMessageId());
        job.addParam(recipients);

        job.start( callback);
    }

    static SendToFlow getController(SendListRequest request) {
        return request.controller;
    }
}
