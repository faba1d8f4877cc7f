package unnamed;

/**
 * Moves to the previous message of the archive page.
 */
class PreviousPhotoNavigator implements MessageListener {
	private final MessagingController holder;

	PreviousPhotoNavigator(MessagingController holder) {
		this.holder = holder;
	}

	public boolean navigate() {
		// Moves back only when the current index is above zero, and returns false on the first
		// message.
		if (MessagingController.getPageIndex(holder) > 0) {
			MessagingController.previousPage(holder);
			MessagingController.getAccount(holder).selectItem(MessagingController.getPageIndex(holder));
			MessagingController.loadMessageFor(holder, MessagingController.getMessages(holder).messages[MessagingController.getPageIndex(holder)]);
			return true;
		} else {
			return false;
		}
	}
}
