package unnamed;

/**
 * Options of a received photo that replies to another message: Reply, View original, View
 * profile, View fullscreen.
 */
class PanelActionHandler implements ActionListener {
    private final MessageForm form;

    PanelActionHandler(MessageForm form) {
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
            case 3:
                MessageForm.showFullscreen(form);
                break;
        }
    }
}
