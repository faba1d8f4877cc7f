package unnamed;

class FriendsLoadCallback extends NetworkTask {
	private final ConfirmDialogCommand host;

	FriendsLoadCallback(ConfirmDialogCommand host) {
		this.host = host;
	}

	public void onSuccess(Object o) {
		// The loaded array is stored on the controller first, so later lookups by selected index
		// resolve against this same list.
		MessagingController.setUsers(ConfirmDialogCommand.getController(host), (ContactInfo[]) o);
		MessagingController.getAccount(ConfirmDialogCommand.getController(host)).showFriends(MessagingController.getUsers(ConfirmDialogCommand.getController(host)));
	}
}
