package unnamed;

class AddAsFriendTask extends ValueRunnable {
	private final MessagingController holder;

	AddAsFriendTask(MessagingController holder) {
		this.holder = holder;
	}

	public void run() {
		// Starts the add-friend flow for the controller's current user.
		new AddFriendFlow(MessagingController.getUser(holder)).run();
	}
}
