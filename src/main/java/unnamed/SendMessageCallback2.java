package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class SendMessageCallback2 extends NetworkTask {

	private final MessageSender owner;

	SendMessageCallback2(MessageSender owner) {
		this.owner = owner;
	}

	/**
	 * On failure the dialog's action 1 runs the sync task's done handler.
	 */
	public void handleError(Exception ex) {
        AlertScreen dialog = new AlertScreen("Oops...", "There was an error sending the message", (byte) 3, false);
        dialog.setAction(1, FriendSyncTask.getOnSyncDone(MessageSender.getSyncTask(owner)));
        dialog.startImageThread();
	}

	/**
	 * On success the screen stack is reset before showing confirmation, whose action reconnects.
	 */
	public void execute(Object response) {
		HandiviMIDlet.screenManager.reset();
        AlertScreen dialog = new AlertScreen("Success!", "Your message has been sent", (byte) 3, false);
        dialog.setAction(1, FriendSyncTask.getOnConnect(MessageSender.getSyncTask(owner)));
        dialog.startImageThread();
	}
	
}
