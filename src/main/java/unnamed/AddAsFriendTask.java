/*
 * Starts a new AddFriendFlow for the user that the ProfileController currently holds.
 */
package unnamed;

class AddAsFriendTask extends ValueRunnable {
	private final ProfileController holder;

	AddAsFriendTask(ProfileController holder) {
		this.holder = holder;
	}

	public void run() {
		new AddFriendFlow(ProfileController.getUser(holder)).run();
	}
}
