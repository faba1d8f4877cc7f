package unnamed;

class SaveSettingsCommand extends ValueRunnable {
    private final MessageController owner;
    SaveSettingsCommand(MessageController outer) {
        owner = outer;
    }

    /**
     * Copies id and content into a fresh message, type 0.
     */
    public void run() {
        Message message = new Message();
        message.setMessageId(MessageController.getAccount(owner).getMessageId());
        message.setType((byte) 0, MessageController.getAccount(owner).getContent());
        new MessageController(message, false).run();
    }
}
