package unnamed;

/**
 * Gives the loaded avatar to the title item of a private profile.
 */
class TitleImageCallback implements ByteCallback {
	private final Consumer item;
	private final PrivateProfileForm form;

	TitleImageCallback(PrivateProfileForm form, Consumer item) {
		this.form = form;
		this.item = item;
	}

	public void onData(byte[] data) {
		item.setImage(MessageDialogs.imageFromBytes(data));
	}
}
