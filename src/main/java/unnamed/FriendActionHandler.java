package unnamed;

/**
 * Options of a received photo: Reply, View profile, View fullscreen.
 */
class FriendActionHandler implements ActionListener {
    private final MessageForm form;

    FriendActionHandler(MessageForm form) {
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
            case 2:
                MessageForm.showFullscreen(form);
                break;
        }
    }
}
