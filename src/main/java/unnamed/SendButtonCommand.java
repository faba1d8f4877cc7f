package unnamed;

class SendButtonCommand extends ValueRunnable {
    private final ComposeScreen owner;
    SendButtonCommand(ComposeScreen outer) {
        owner = outer;
    }

    public void run() {
        ComposeScreen.setSubject(owner, (String) getValue());
        // Sending is refused only when there is neither an image nor text; the subject is stored
        // first so later steps see it.
        if (!ComposeScreen.hasAttachedImage(owner) && ComposeScreen.getSubject(owner).equals("")) {
            MessageDialogs.showMessage("Oops...", "You should have some text to send");
            return;
        }
        // With no source item or contact, a SendToFlow is started instead of a direct send.
        if (ComposeScreen.getSourceItem(owner) != null || ComposeScreen.getSourceContact(owner) != null) {
            ComposeScreen.triggerSend(owner);
        } else {
            new SendToFlow(true, ComposeScreen.getSubject(owner), ComposeScreen.getImageData(owner),
                ComposeScreen.getSourceItem(owner)).run();
        }
    }
}
