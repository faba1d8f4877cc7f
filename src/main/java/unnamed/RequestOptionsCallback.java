package unnamed;

class RequestOptionsCallback implements ActionListener {
    private final ContactInfo contact;
    private final FriendsScreen dispatcher;

    RequestOptionsCallback(FriendsScreen dispatcher, ContactInfo contact) {
        this.dispatcher = dispatcher;
        this.contact = contact;
    }

    public void onSelect(int option) {
        switch (option) {
        case 0:
             dispatcher.sendEvent(5, contact);
            break;
        case 1:
             dispatcher.sendEvent(6, contact);
            break;
        case 2:
             dispatcher.sendEvent(8, contact);
        }
    }
}
