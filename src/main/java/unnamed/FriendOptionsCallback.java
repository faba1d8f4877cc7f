/*
 * Acts on one friend of a friends screen once an option is picked: option 0 opens the send menu
 * for that friend, 1 and 2 send events 4 and 7 with the friend, and other options do nothing.
 */
package unnamed;

class FriendOptionsCallback implements ActionListener {

    private final int index;
    private final FriendsScreen friendsScreen;

    FriendOptionsCallback(FriendsScreen friendsScreen, int index) {
        this.friendsScreen = friendsScreen;
        this.index = index;
    }

    public void onSelect(int option) {
        switch (option) {
            case 0:
                FriendsScreen.openSendMenu(this.friendsScreen, FriendsScreen.getFriends(this.friendsScreen)[this.index]);
                break;

            case 1:
                this.friendsScreen.sendEvent(4, FriendsScreen.getFriends(this.friendsScreen)[this.index]);
                break;

            case 2:
                this.friendsScreen.sendEvent(7, FriendsScreen.getFriends(this.friendsScreen)[this.index]);
                break;
        }
    }
}
