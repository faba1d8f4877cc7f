package unnamed;

class FriendsRunnable extends ValueRunnable {
	private final MessagingController holder;

	FriendsRunnable(MessagingController holder) {
		this.holder = holder;
	}

	public void run() {
		// Starts the add-friend flow for the controller's current user.
		new AddFriendFlow(MessagingController.getUser(holder)).run();
	}
}
