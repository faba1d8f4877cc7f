/*
 * Imports the phone's contacts through the session into an AddFriendContactHandler, then shows the
 * address book picker.
 */
package unnamed;

class ContactsRunnable implements Runnable {
    private final AddressBookPicker picker;
    private final AddFriendAddressBookTask loader;
    ContactsRunnable(AddFriendAddressBookTask outer, AddressBookPicker pick) {
        loader = outer;
        picker = pick;
    }

    public void run() {
        DeviceServices session = AppSession.getSession();
        try {
            session.importContacts(null, new AddFriendContactHandler(this));
        } catch (SecurityException e) {
            MessageDialogs.showMessage("Oops...", "Not enough permissions to access your phone's contact list.");
        }
        picker.show();
    }

    static AddFriendAddressBookTask getLoader(ContactsRunnable d) {
        return d.loader;
    }

    static AddressBookPicker getPicker(ContactsRunnable d) {
        return d.picker;
    }
}
