package unnamed;

/**
 * Options of a received text: Reply, View profile.
 */
class SessionActionHandler implements ActionListener {
    private final MessageForm form;

    SessionActionHandler(MessageForm form) {
        this.form = form;
    }

    public void onSelect(int index) {
        switch (index) {
            case 0:
                MessageForm.showReplyMenu(form);
                break;
            case 1:
                form.sendEvent(4, MessageForm.getMessage(form).getSender());
                break;
        }
    }
}
