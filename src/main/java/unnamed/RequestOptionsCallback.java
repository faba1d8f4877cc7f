package unnamed;

class RequestOptionsCallback implements ActionListener {
    private final ContactInfo item;
    private final FriendsScreen handler;

    RequestOptionsCallback(FriendsScreen handler, ContactInfo item) {
        this.handler = handler;
        this.item = item;
    }

    public void onSelect(int command) {
        switch (command) {
        case 0:
             handler.sendEvent(5, item);
            break;
        case 1:
             handler.sendEvent(6, item);
            break;
        case 2:
             handler.sendEvent(8, item);
        }
    }
}
