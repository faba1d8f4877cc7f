/*
 * Once a message has loaded, builds its MessageForm from the controller's message and outgoing
 * flag, attaches the controller's handlers and shows the form; the result object is not read.
 */
package unnamed;

class MessageLoadedListener extends NetworkTask {
    private final MessageController owner;
    MessageLoadedListener(MessageController outer) {
        owner = outer;
    }

    /**
     * The form is built and all nine commands are attached before show, so no command slot
     * is empty when shown.
     */
    public void onSuccess(Object result) {
        // A new form replaces any earlier one each time a load succeeds, so every handler has to
        // be attached again on this form.
        MessageController.setForm(owner, new MessageForm(MessageController.getMessage(owner), MessageController.isOutgoing(owner)));
        MessageController.getForm(owner).setHandler(1, MessageController.getReturnHandler(owner));
        MessageController.getForm(owner).setHandler(3, MessageController.getOriginalHandler(owner));
        MessageController.getForm(owner).setHandler(4, MessageController.getProfileHandler(owner));
        MessageController.getForm(owner).setHandler(2, MessageController.getReplyHandler(owner));
        MessageController.getForm(owner).setHandler(5, MessageController.getDeleteHandler(owner));
        MessageController.getForm(owner).setHandler(6, MessageController.getBackToMessageHandler(owner));
        MessageController.getForm(owner).setHandler(7, MessageController.getPreviousHandler(owner));
        MessageController.getForm(owner).setHandler(8, MessageController.getNextHandler(owner));
        MessageController.getForm(owner).setHandler(9, MessageController.getErrorHandler(owner));
        MessageController.getForm(owner).show();
    }
}
