package unnamed;

/**
 * The options menu of a shown message: each row of the menu runs one of the message actions.
 * The eight menus (received or sent, text or photo, with or without "in reply to") differ only in
 * which actions they list.
 */
abstract class MessageOptionHandler implements ActionListener {
    /**
     * Codes stored in actions. The menu row index picks one, so each menu's rows and its actions
     * array must be in the same order.
     */
    static final int REPLY = 0, ORIGINAL = 1, PROFILE = 2, FULLSCREEN = 3, RESEND = 4, DELETE = 5;

    private final MessageForm form;
    private final int[] actions;

    MessageOptionHandler(MessageForm form, int[] actions) {
        this.form = form;
        this.actions = actions;
    }

    public void onSelect(int index) {
        // An index outside the menu does nothing, and so does an unknown code.
        if (index < 0 || index >= actions.length) {
            return;
        }
        switch (actions[index]) {
            case REPLY:
                MessageForm.showReplyMenu(form);
                break;
            case ORIGINAL:
                form.sendSignal(3);
                break;
            case PROFILE:
                // The sender travels with signal 4 to the profile handler set in that slot.
                form.sendEvent(4, MessageForm.getMessage(form).getSender());
                break;
            case FULLSCREEN:
                MessageForm.showFullscreen(form);
                break;
            case RESEND:
                // Resend starts a new send-to flow that carries this message.
                new SendToFlow(false, null, null, MessageForm.getMessage(form)).run();
                break;
            case DELETE:
                MessageForm.confirmDelete(form);
                break;
        }
    }
}
