/*
 * Steps the controller's archive message index back by one, selects the matching screen entry and
 * opens that message; at index 0 it changes nothing and returns false.
 */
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
		if (ProfileController.getMessageIndex(holder) > 0) {
			ProfileController.decrementMessageIndex(holder);
			// The raw message index is passed because selectItem itself adds one when a
			// Previous-page entry heads the list.
			ProfileController.getScreen(holder).selectItem(ProfileController.getMessageIndex(holder));
			ProfileController.openMessage(holder, ProfileController.getArchivePage(holder).messages[ProfileController.getMessageIndex(holder)]);
			return true;
		} else {
			return false;
		}
	}
}
