package unnamed;

/**
 * The reply menu: Reply with text (0) or Reply with photo (1), passed on as event 2.
 */
class ReplyMenuListener implements ActionListener {
    private final MessageForm form;

    ReplyMenuListener(MessageForm form) {
        this.form = form;
    }

    public void onSelect(int index) {
        // The index is boxed so that the form event can carry it as an object.
        form.sendEvent(2, new Integer(index));
    }
}
