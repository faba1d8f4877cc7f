/*
 * Turns an option chosen for a contact into an event for the friends screen: 0 sends 5, 1 sends 6,
 * 2 sends 8, and any other option is ignored.
 */
package unnamed;

class RequestOptionsCallback implements ActionListener {
    private final ContactInfo contact;
    private final FriendsScreen friendsScreen;

    RequestOptionsCallback(FriendsScreen friendsScreen, ContactInfo contact) {
        this.friendsScreen = friendsScreen;
        this.contact = contact;
    }

    public void onSelect(int option) {
        switch (option) {
        case 0:
             friendsScreen.sendEvent(5, contact);
            break;
        case 1:
             friendsScreen.sendEvent(6, contact);
            break;
        case 2:
             friendsScreen.sendEvent(8, contact);
        }
    }
}
