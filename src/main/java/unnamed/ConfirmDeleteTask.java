package unnamed;

/**
 * "Yes" on the delete confirmation: the form's signal 5 deletes the message.
 */
class ConfirmDeleteTask extends ValueRunnable {
    private final MessageForm form;

    ConfirmDeleteTask(MessageForm form) {
        this.form = form;
    }

    public void run() {
        // The deletion itself happens in the form's handler for signal 5.
        form.sendSignal(5);
    }
}
