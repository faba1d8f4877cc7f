/*
 * Deletes the message its MessageController shows: run() starts job 6 with that message's id, and
 * DeleteMessageCallback reaches the controller through getOwner to return and confirm.
 */
package unnamed;

class DeleteMessageCommand extends ValueRunnable {
    private final MessageController owner;
    DeleteMessageCommand(MessageController outer) {
        owner = outer;
    }

    public void run() {
        DeleteMessageCallback callback = new DeleteMessageCallback(this);
        NetworkJob job = new NetworkJob((byte) 6);
        job.addParam(MessageController.getMessage(owner).getMessageId());
        job.start(callback);
    }

    static MessageController getOwner(DeleteMessageCommand d) {
        return d.owner;
    }
}
