/*
 * Runnable that asks the device session to import all contacts, with a null pattern, into a
 * handler built around this loader, then shows the picker.
 */
package unnamed;

class ContactsLoader implements Runnable {

	private final OpenAddressBookTask opener;
	private final AddressBookPicker      picker;

	ContactsLoader(OpenAddressBookTask opener, AddressBookPicker picker) {
		this.opener = opener;
		this.picker      = picker;
	}

	public void run() {
        DeviceServices session = AppSession.getSession();
        try {
			session.importContacts(null, new SendToContactHandler(this));
		} catch (SecurityException ex) {
			MessageDialogs.showMessage("Oops...", "Not enough permissions to access your phone's contact list.");
		}
        
		picker.show();
	}

	/**
	 * Static accessors expose the opener and picker to code that holds only the loader.
	 */
	static OpenAddressBookTask getOpener(ContactsLoader loader) {
		return loader.opener;
	}

	static AddressBookPicker getPicker(ContactsLoader loader) {
		return loader.picker;
	}
	
}
