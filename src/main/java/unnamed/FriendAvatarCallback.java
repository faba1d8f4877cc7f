package unnamed;

/**
 * Sets a loaded avatar on a friends list entry.
 */
class FriendAvatarCallback implements ByteCallback {
	private final IconItem item;
	private final ProfileScreen screen;

	FriendAvatarCallback(ProfileScreen screen, IconItem item) {
		this.screen = screen;
		this.item = item;
	}

	public void onData(byte[] data) {
		// Only the row's icon is replaced, and the screen itself is not touched.
		item.setIcon(MessageDialogs.imageFromBytes(data));
	}
}
