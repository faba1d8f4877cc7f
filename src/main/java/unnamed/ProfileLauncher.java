package unnamed;

/**
 * Opens the profile for the selected entry of a friends list.
 */
class ProfileLauncher extends ValueRunnable {
	private final ProfileController holder;

	ProfileLauncher(ProfileController holder) {
		this.holder = holder;
	}

	public void run() {
		int index = ((Integer) getValue()).intValue();
		ContactInfo user = ProfileController.getUsers(holder)[index];
		ProfileController friendProfile = null;
		// Users found in the buddy list cache open as a friend, and others open with canAdd
		// set, which only offers "Add friend".
		if (BuddyListCache.lookup(user.getId()) != null) {
			friendProfile = new ProfileController(user, true, false);
		} else {
			friendProfile = new ProfileController(user, false, true);
		}
		friendProfile.run();
	}
}
