package unnamed;

/**
 * Options of a received text that replies to another message: Reply, View original, View profile.
 */
class ProfileActionHandler implements ActionListener {
    private final MessageForm form;

    ProfileActionHandler(MessageForm form) {
        this.form = form;
    }

    public void onSelect(int index) {
        switch (index) {
            case 0:
                MessageForm.showReplyMenu(form);
                break;
            case 1:
                form.sendSignal(3);
                break;
            case 2:
                form.sendEvent(4, MessageForm.getMessage(form).getSender());
                break;
        }
    }
}
