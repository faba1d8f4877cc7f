package unnamed;

/**
 * Opens the profile for the selected entry of a friends list.
 */
class ProfileLauncher extends ValueRunnable {
	private final MessagingController holder;

	ProfileLauncher(MessagingController holder) {
		this.holder = holder;
	}

	public void run() {
		int index = ((Integer) getValue()).intValue();
		ContactInfo user = MessagingController.getUsers(holder)[index];
		MessagingController friendProfile = null;
		// Users found in the buddy list cache open as a friend, and others open with canAdd
		// set, which only offers "Add friend".
		if (BuddyListCache.lookup(user.getId()) != null) {
			friendProfile = new MessagingController(user, true, false);
		} else {
			friendProfile = new MessagingController(user, false, true);
		}
		friendProfile.run();
	}
}
