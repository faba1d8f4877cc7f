package unnamed;

class ContactsLoader implements Runnable {

	private final SyncSkipHandler callback;
	private final AddressBookPicker      listener;

	ContactsLoader(SyncSkipHandler callback, AddressBookPicker listener) {
		this.callback = callback;
		this.listener      = listener;
	}

	/**
	 * Asks the session for contacts; a SecurityException means contact access was refused.
	 */
	public void run() {
        DeviceServices session = AppSession.getSession();
        try {
			session.importContacts(null, new SendToContactHandler(this));
		} catch (SecurityException ex) {
			MessageDialogs.showMessage("Oops...", "Not enough permissions to access your phone's contact list.");
		}
        
		// Runs whether or not contact access succeeded.
		listener.show();
	}

	static SyncSkipHandler getCallback(ContactsLoader loader) {
		return loader.callback;
	}

	static AddressBookPicker getListener(ContactsLoader loader) {
		return loader.listener;
	}
	
}
