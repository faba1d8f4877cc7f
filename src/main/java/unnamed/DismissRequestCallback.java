package unnamed;

/**
 * Dispatches event 6 for the contact, but only when option 0 (Dismiss) is chosen.
 */
class DismissRequestCallback implements ActionListener {
    private final FriendsScreen friendsScreen;
    private final ContactInfo contact;

    DismissRequestCallback(FriendsScreen friendsScreen, ContactInfo contact) {
        this.friendsScreen = friendsScreen;
        this.contact = contact;
    }

    public void onSelect(int option) {
        if (option == 0) {
            // Event 6 carries this contact to the friends screen's handler; other options do
            // nothing.
            friendsScreen.sendEvent(6, contact);
        }
    }
}
