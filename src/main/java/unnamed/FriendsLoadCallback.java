/*
 * On a successful friends load, stores the ContactInfo array on the host command's controller,
 * then gives that stored array to the controller's screen to list.
 */
package unnamed;

class FriendsLoadCallback extends NetworkTask {
	private final LoadProfileFriendsCommand host;

	FriendsLoadCallback(LoadProfileFriendsCommand host) {
		this.host = host;
	}

	public void onSuccess(Object o) {
		ProfileController.setUsers(LoadProfileFriendsCommand.getController(host), (ContactInfo[]) o);
		ProfileController.getScreen(LoadProfileFriendsCommand.getController(host)).showFriends(ProfileController.getUsers(LoadProfileFriendsCommand.getController(host)));
	}
}
