package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class SendMessageListener extends NetworkTask {
    private final ComposeScreen owner;
    SendMessageListener(ComposeScreen outer) {
        owner = outer;
    }

    /**
     * On failure the alert's command goes to the image command, leaving the user on the compose
     * path.
     */
    public void handleError(Exception e) {
        AlertScreen menu = new AlertScreen("Oops...", "There was an error sending the message",
            (byte) 3, false);
        menu.setHandler(1, ComposeScreen.getShowComposeCommand(owner));
        menu.show();
    }

    /**
     * Home is shown before the alert so the alert appears on top of it.
     */
    public void onSuccess(Object result) {
        HandiviMIDlet.screenManager.showHome();
        AlertScreen menu = new AlertScreen("Success!", "Your message has been sent",
            (byte) 3, false);
        menu.setHandler(1, ComposeScreen.getReturnHandler(owner));
        menu.show();
    }

    /**
     * Backing out of the listener behaves like the error alert's command.
     */
    public void onCancel() {
        ComposeScreen.getShowComposeCommand(owner).run();
    }
}
