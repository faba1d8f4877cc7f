package unnamed;

class FriendListAvatarCallback implements ByteCallback {

	private final int index;
	private final FriendListScreen screen;

	FriendListAvatarCallback(FriendListScreen screen, int index) {
		this.screen = screen;
		this.index = index;
	}

	/**
	 * Replaces the item at the index given at construction, so the index must still match the same
	 * item when the bytes arrive.
	 */
	public void onData(byte[] result) {
		// update the item with the image made from the received bytes
		FriendListScreen.getFriendList(screen).setItem(index, FriendListScreen.getFriendList(screen).getString(index),
			MessageDialogs.imageFromBytes(result));
	}

}
