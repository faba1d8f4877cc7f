package unnamed;

/**
 * Opens the message chosen on the updates list; the value is the message index, not the list
 * index.
 */
class OpenArchiveMessageTask extends ValueRunnable {

	private final ProfileController conversation;

	OpenArchiveMessageTask( ProfileController conversation ) {
		this.conversation = conversation;
	}

	/**
	 * The value must be an Integer already corrected for the Previous item; -1 or an index past
	 * the page throws.
	 */
	public void run() {
		final int index;

		// the selected item
		index = ( (Integer) this.getValue() ).intValue();

		// set selected item
		ProfileController.setMessageIndex( this.conversation, index );

		// current message
		Message currentMessage = ProfileController.getArchivePage( this.conversation ).messages[ProfileController.getMessageIndex( this.conversation )];

		// load the selected message
		ProfileController.openMessage( this.conversation, currentMessage );
	}
}
