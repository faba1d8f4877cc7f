package unnamed;

/**
 * Dispatches event 6 for the contact, but only when option 0 (Dismiss) is chosen.
 */
class DismissRequestCallback implements ActionListener {
    private final FriendsScreen dispatcher;
    private final ContactInfo contact;

    DismissRequestCallback(FriendsScreen dispatcher, ContactInfo contact) {
        this.dispatcher = dispatcher;
        this.contact = contact;
    }

    public void onSelect(int option) {
        if (option == 0) {
            dispatcher.sendEvent(6, contact);
        }
    }
}
