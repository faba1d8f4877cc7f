package unnamed;

/**
 * Gives the loaded avatar to the title item of a private profile.
 */
class TitleImageCallback implements ByteCallback {
	private final ImageItem item;
	private final PrivateProfileForm form;

	TitleImageCallback(PrivateProfileForm form, ImageItem item) {
		this.form = form;
		this.item = item;
	}

	public void onData(byte[] data) {
		// The form field is not used here; only the title item changes.
		item.setImage(MessageDialogs.imageFromBytes(data));
	}
}
