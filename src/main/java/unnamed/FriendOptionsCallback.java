package unnamed;

/**
 * Handles the chosen option for the entry at a fixed index: 0 opens it, 1 dispatches event 4 and 2
 * dispatches event 7. Any other option is ignored.
 */
class FriendOptionsCallback implements ActionListener {

    private final int index;
    private final FriendsScreen dispatcher;

    FriendOptionsCallback(FriendsScreen dispatcher, int index) {
        this.dispatcher = dispatcher;
        this.index = index;
    }

    public void onSelect(int option) {
        switch (option) {
            case 0:
                FriendsScreen.openSendMenu(this.dispatcher, FriendsScreen.getFriends(this.dispatcher)[this.index]);
                break;

            case 1:
                this.dispatcher.sendEvent(4, FriendsScreen.getFriends(this.dispatcher)[this.index]);
                break;

            case 2:
                this.dispatcher.sendEvent(7, FriendsScreen.getFriends(this.dispatcher)[this.index]);
                break;
        }
    }
}
