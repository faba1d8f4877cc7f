package unnamed;

/**
 * Moves to the next message of the archive page.
 */
class NextArchiveNavigator implements MessageNavigator {
	private final ProfileController holder;

	NextArchiveNavigator(ProfileController holder) {
		this.holder = holder;
	}

	public boolean navigate() {
		// Advances only while a later message exists on this page, and returns false at the last
		// one so the caller can react.
		if (ProfileController.getPageIndex(holder) < ProfileController.getMessages(holder).messages.length - 1) {
			ProfileController.nextPage(holder);
			ProfileController.getAccount(holder).selectItem(ProfileController.getPageIndex(holder));
			ProfileController.loadMessageFor(holder, ProfileController.getMessages(holder).messages[ProfileController.getPageIndex(holder)]);
			return true;
		} else {
			return false;
		}
	}
}
