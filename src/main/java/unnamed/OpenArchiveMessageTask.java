package unnamed;

/**
 * Opens the message chosen on the profile's archive tab; the value is the message index, not the
 * list index.
 */
class OpenArchiveMessageTask extends ValueRunnable {

	private final ProfileController controller;

	OpenArchiveMessageTask( ProfileController controller ) {
		this.controller = controller;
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
		ProfileController.setMessageIndex( this.controller, index );

		// current message
		Message currentMessage = ProfileController.getArchivePage( this.controller ).messages[ProfileController.getMessageIndex( this.controller )];

		// load the selected message
		ProfileController.openMessage( this.controller, currentMessage );
	}
}
