package unnamed;

class OpenOriginalCommand extends ValueRunnable {
    private final MessageController owner;
    OpenOriginalCommand(MessageController outer) {
        owner = outer;
    }

    /**
     * Opens the message this one replies to: its id and this folder go into a fresh message,
     * type 0, which the viewer then loads.
     */
    public void run() {
        Message message = new Message();
        message.setMessageId(MessageController.getMessage(owner).getReplyToId());
        message.setType((byte) 0, MessageController.getMessage(owner).getFolder());
        // No navigators are set on this controller, so next and previous do nothing on the
        // original.
        new MessageController(message, false).run();
    }
}
