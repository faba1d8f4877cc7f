/*
 * Network callback for resending a message. An error shows an alert whose action resumes the send
 * flow, and success shows a confirmation.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class ResendMessageCallback extends NetworkTask {

	private final ResendMessageRequest owner;

	ResendMessageCallback(ResendMessageRequest owner) {
		this.owner = owner;
	}

	public void handleError(Exception ex) {
        AlertScreen dialog = new AlertScreen("Oops...", "There was an error sending the message", (byte) 3, false);
        // Both dialogs route their event 1 through commands looked up from the controller of the
        // owning request.
        dialog.setHandler(1, SendToFlow.getResumeCommand(ResendMessageRequest.getController(owner)));
        dialog.show();
	}

	/**
	 * On success the screen stack is reset before showing confirmation, whose action opens home.
	 */
	public void onSuccess(Object response) {
		HandiviMIDlet.screenManager.reset();
        AlertScreen dialog = new AlertScreen("Success!", "Your message has been sent", (byte) 3, false);
        dialog.setHandler(1, SendToFlow.getHomeCommand(ResendMessageRequest.getController(owner)));
        dialog.show();
	}
	
}
