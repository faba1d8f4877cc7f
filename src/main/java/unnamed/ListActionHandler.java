package unnamed;

/**
 * Options of a sent photo that replies to another message: View original, View fullscreen,
 * Resend, Delete.
 */
class ListActionHandler implements ActionListener {
    private final MessageForm form;

    ListActionHandler(MessageForm form) {
        this.form = form;
    }

    public void onSelect(int index) {
        switch (index) {
            case 0:
                form.sendSignal(3);
                break;
            case 1:
                MessageForm.showFullscreen(form);
                break;
            case 2:
                new FriendSyncTask(false, null, null, MessageForm.getMessage(form)).run();
                break;
            case 3:
                MessageForm.confirmDelete(form);
                break;
        }
    }
}
