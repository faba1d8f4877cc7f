/*
 * Steps the controller's archive message index forward by one, selects the matching screen entry
 * and opens that message; on the last message it changes nothing and returns false.
 */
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
		// With 5 messages the last index is 4, so the test index < 4 stops there.
		if (ProfileController.getMessageIndex(holder) < ProfileController.getArchivePage(holder).messages.length - 1) {
			ProfileController.incrementMessageIndex(holder);
			ProfileController.getScreen(holder).selectItem(ProfileController.getMessageIndex(holder));
			ProfileController.openMessage(holder, ProfileController.getArchivePage(holder).messages[ProfileController.getMessageIndex(holder)]);
			return true;
		} else {
			return false;
		}
	}
}
