package unnamed;

/**
 * Moves to the next message of the archive page.
 */
class NextPhotoNavigator implements MessageListener {
	private final MessagingController holder;

	NextPhotoNavigator(MessagingController holder) {
		this.holder = holder;
	}

	public boolean navigate() {
		// Advances only while a later message exists on this page, and returns false at the last
		// one so the caller can react.
		if (MessagingController.getPageIndex(holder) < MessagingController.getMessages(holder).messages.length - 1) {
			MessagingController.nextPage(holder);
			MessagingController.getAccount(holder).selectItem(MessagingController.getPageIndex(holder));
			MessagingController.loadMessageFor(holder, MessagingController.getMessages(holder).messages[MessagingController.getPageIndex(holder)]);
			return true;
		} else {
			return false;
		}
	}
}
