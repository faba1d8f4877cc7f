package unnamed;

class FriendsLoadCallback extends NetworkTask {
	private final LoadProfileFriendsCommand host;

	FriendsLoadCallback(LoadProfileFriendsCommand host) {
		this.host = host;
	}

	public void onSuccess(Object o) {
		// The loaded array is stored on the controller first, so later lookups by selected index
		// resolve against this same list.
		MessagingController.setUsers(LoadProfileFriendsCommand.getController(host), (ContactInfo[]) o);
		MessagingController.getAccount(LoadProfileFriendsCommand.getController(host)).showFriends(MessagingController.getUsers(LoadProfileFriendsCommand.getController(host)));
	}
}
