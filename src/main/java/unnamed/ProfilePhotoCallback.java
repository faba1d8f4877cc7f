package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Sets the loaded profile photo and flags the screen when it differs
 * in width from the default image.
 */
class ProfilePhotoCallback implements ByteCallback {
	private final IconItem item;
	private final ProfileScreen screen;

	ProfilePhotoCallback(ProfileScreen screen, IconItem item) {
		this.screen = screen;
		this.item = item;
	}

	public void onData(byte[] data) {
		Image photo = MessageDialogs.imageFromBytes(data);
		item.setIcon(photo);
		// hasPhoto is set only when the photo's width differs from the default icon's width, and
		// that enables the key action on the profile tab.
		if (photo.getWidth() != ProfileScreen.getDefaultImage(screen).getWidth()) {
			ProfileScreen.setHasPhoto(screen, true);
		}
	}
}
