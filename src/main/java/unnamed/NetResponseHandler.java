package unnamed;

class NetResponseHandler implements ByteCallback {

	private final int index;
	private final FriendListScreen request;

	NetResponseHandler(FriendListScreen request, int index) {
		this.request = request;
		this.index = index;
	}

	/**
	 * Replaces the item at the index given at construction, so the index must still match the same
	 * item when the bytes arrive.
	 */
	public void accept(byte[] result) {
		// update the item with the image made from the received bytes
		FriendListScreen.getFriendList(request).update(index, FriendListScreen.getFriendList(request).getItem(index),
			MessageDialogs.fromBytes(result));
	}

}
