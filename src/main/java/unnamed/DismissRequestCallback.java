package unnamed;

/**
 * Dispatches event 6 for the contact, but only when the status is 0.
 */
class DismissRequestCallback implements ActionListener {
    private final FriendsScreen dispatcher;
    private final ContactInfo user;

    DismissRequestCallback(FriendsScreen dispatcher, ContactInfo user) {
        this.dispatcher = dispatcher;
        this.user = user;
    }

    public void onSelect(int result) {
        if (result == 0) {
            dispatcher.sendEvent(6, user);
        }
    }
}
