package unnamed;

/**
 * The "Options" menu of a friend's profile: 0 send a message, 1 remove the friend.
 */
class OptionsMenuCallback implements ActionListener {
    private final ProfileScreen screen;

    OptionsMenuCallback(ProfileScreen screen) {
        this.screen = screen;
    }

    /**
     * Other indexes do nothing, so a new menu row needs its own branch here.
     */
    public void onSelect(int index) {
        if (index == 0) {
            ProfileScreen.openSendMenu(screen);
        } else if (index == 1) {
            ProfileScreen.openRemoveFriendDialog(screen);
        }
    }
}
