package unnamed;

/**
 * Sets the profile owner's loaded avatar as the icon of an archive entry.
 */
class OwnPhotoCallback implements ByteCallback {
	private final TitledItem item;
	private final ProfileScreen screen;

	OwnPhotoCallback(ProfileScreen screen, TitledItem item) {
		this.screen = screen;
		this.item = item;
	}

	public void onData(byte[] data) {
		// The received bytes become the entry's icon on every call.
		item.setIcon(MessageDialogs.imageFromBytes(data));
	}
}
