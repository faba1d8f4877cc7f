package unnamed;

class FriendListAvatarCallback implements ByteCallback {

	private final int index;
	private final FriendListScreen request;

	FriendListAvatarCallback(FriendListScreen request, int index) {
		this.request = request;
		this.index = index;
	}

	/**
	 * Replaces the item at the index given at construction, so the index must still match the same
	 * item when the bytes arrive.
	 */
	public void onData(byte[] result) {
		// update the item with the image made from the received bytes
		FriendListScreen.getFriendList(request).setItem(index, FriendListScreen.getFriendList(request).getString(index),
			MessageDialogs.imageFromBytes(result));
	}

}
