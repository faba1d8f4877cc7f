package unnamed;

class SendButtonCommand extends ValueRunnable {
    private final ComposeScreen owner;
    SendButtonCommand(ComposeScreen outer) {
        owner = outer;
    }

    public void run() {
        ComposeScreen.setText(owner, (String) getValue());
        // Sending is refused only when there is neither an image nor text; the text is stored
        // first so later steps see it.
        if (!ComposeScreen.hasAttachedImage(owner) && ComposeScreen.getText(owner).equals("")) {
            MessageDialogs.showMessage("Oops...", "You should have some text to send");
            return;
        }
        // With no message replied to and no recipient, a SendToFlow is started instead of a
        // direct send.
        if (ComposeScreen.getReplySource(owner) != null || ComposeScreen.getRecipient(owner) != null) {
            ComposeScreen.triggerSend(owner);
        } else {
            new SendToFlow(true, ComposeScreen.getText(owner), ComposeScreen.getImageData(owner),
                ComposeScreen.getReplySource(owner)).run();
        }
    }
}
