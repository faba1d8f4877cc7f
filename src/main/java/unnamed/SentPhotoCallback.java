package unnamed;

/**
 * Puts the loaded photo of a sent message in place of the preview placeholder of its archive entry.
 */
class SentPhotoCallback implements ByteCallback {
	private final TitledItem item;
	private final ProfileScreen screen;

	SentPhotoCallback(ProfileScreen screen, TitledItem item) {
		this.screen = screen;
		this.item = item;
	}

	public void onData(byte[] data) {
		// Until this runs, the item keeps the placeholder it was built with.
		item.setImage(MessageDialogs.imageFromBytes(data));
	}
}
