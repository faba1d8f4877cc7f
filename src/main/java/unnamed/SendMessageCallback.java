package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Result of a send to picked recipients (job 21), with the same alerts as a resend.
 */
class SendMessageCallback extends NetworkTask {

	private final SendMessageRequest owner;

	SendMessageCallback(SendMessageRequest owner) {
		this.owner = owner;
	}

	/**
	 * On failure the alert's OK goes back to the recipient list for another try.
	 */
	public void handleError(Exception ex) {
		AlertScreen dialog = new AlertScreen("Oops...", "There was an error sending the message", (byte) 3, false);
		// The retry goes back through the same flow, whose recipients this failure leaves
		// unchanged.
		dialog.setHandler(1, SendToFlow.getResumeCommand(SendMessageRequest.getController(owner)));
		dialog.show();
	}

	/**
	 * On success the screen stack is reset before the confirmation.
	 */
	public void onSuccess(Object response) {
		// Cleared before the alert, so no sending screen stays in the history to go back to.
		HandiviMIDlet.screenManager.reset();
		AlertScreen dialog = new AlertScreen("Success!", "Your message has been sent", (byte) 3, false);
		dialog.setHandler(1, SendToFlow.getHomeCommand(SendMessageRequest.getController(owner)));
		dialog.show();
	}
}
