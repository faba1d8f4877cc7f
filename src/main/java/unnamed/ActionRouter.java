package unnamed;

/**
 * Options of a sent text: Resend, Delete.
 */
class ActionRouter implements ActionListener {
    private final MessageForm form;

    ActionRouter(MessageForm form) {
        this.form = form;
    }

    public void onSelect(int index) {
        switch (index) {
            case 0:
                new FriendSyncTask(false, null, null, MessageForm.getMessage(form)).run();
                break;
            case 1:
                MessageForm.confirmDelete(form);
                break;
        }
    }
}
