/*
 * Reports the outcome of sending a message. Success goes home and shows a confirmation whose
 * command runs the compose screen's return handler. Cancel shows the compose form again.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class SendMessageListener extends NetworkTask {
    private final ComposeScreen owner;
    SendMessageListener(ComposeScreen outer) {
        owner = outer;
    }

    /**
     * On failure the alert's command shows the compose form again, leaving the user on the compose
     * path.
     */
    public void handleError(Exception e) {
        AlertScreen alert = new AlertScreen("Oops...", "There was an error sending the message",
            (byte) 3, false);
        alert.setHandler(1, ComposeScreen.getShowComposeCommand(owner));
        alert.show();
    }

    public void onSuccess(Object result) {
        // Home is shown before the confirmation alert.
        HandiviMIDlet.screenManager.showHome();
        AlertScreen alert = new AlertScreen("Success!", "Your message has been sent",
            (byte) 3, false);
        alert.setHandler(1, ComposeScreen.getReturnHandler(owner));
        alert.show();
    }

    public void onCancel() {
        ComposeScreen.getShowComposeCommand(owner).run();
    }
}
