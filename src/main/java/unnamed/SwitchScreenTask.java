package unnamed;

/**
 * "Yes" on the delete confirmation: the form's signal 5 deletes the message.
 */
class SwitchScreenTask extends ValueRunnable {
    private final MessageForm form;

    SwitchScreenTask(MessageForm form) {
        this.form = form;
    }

    public void run() {
        form.sendSignal(5);
    }
}
