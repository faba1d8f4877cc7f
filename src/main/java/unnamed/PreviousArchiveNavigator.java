package unnamed;

/**
 * Moves to the previous message of the archive page.
 */
class PreviousArchiveNavigator implements MessageNavigator {
	private final ProfileController holder;

	PreviousArchiveNavigator(ProfileController holder) {
		this.holder = holder;
	}

	public boolean navigate() {
		// Moves back only when the current index is above zero, and returns false on the first
		// message.
		if (ProfileController.getPageIndex(holder) > 0) {
			ProfileController.previousPage(holder);
			ProfileController.getAccount(holder).selectItem(ProfileController.getPageIndex(holder));
			ProfileController.loadMessageFor(holder, ProfileController.getMessages(holder).messages[ProfileController.getPageIndex(holder)]);
			return true;
		} else {
			return false;
		}
	}
}
