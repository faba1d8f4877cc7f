package unnamed;

/**
 * Options of a sent photo: View fullscreen, Resend, Delete.
 */
class AccountActionHandler implements ActionListener {
    private final MessageForm form;

    AccountActionHandler(MessageForm form) {
        this.form = form;
    }

    public void onSelect(int index) {
        switch (index) {
            case 0:
                MessageForm.showFullscreen(form);
                break;
            case 1:
                new FriendSyncTask(false, null, null, MessageForm.getMessage(form)).run();
                break;
            case 2:
                MessageForm.confirmDelete(form);
                break;
        }
    }
}
