package unnamed;

/**
 * Back to the message (the form's signal 6): "No" on the delete confirmation, and leaving the
 * fullscreen photo.
 */
class BackToMessageTask extends ValueRunnable {
    private final MessageForm form;

    BackToMessageTask(MessageForm form) {
        this.form = form;
    }

    /**
     * Ignores the task value and leaves navigation to MessageForm.goBack.
     */
    public void run() {
        MessageForm.goBack(form);
    }
}
