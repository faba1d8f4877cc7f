package unnamed;

/**
 * Options of a sent text that replies to another message: View original, Resend, Delete.
 */
class SettingsActionHandler implements ActionListener {
    private final MessageForm form;

    SettingsActionHandler(MessageForm form) {
        this.form = form;
    }

    public void onSelect(int index) {
        switch (index) {
            case 0:
                form.sendSignal(3);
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
