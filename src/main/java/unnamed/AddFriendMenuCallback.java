package unnamed;

/**
 * The "Options" menu of a non-friend's profile: its only entry asks to add the user (signal 10).
 */
class AddFriendMenuCallback implements ActionListener {
    private final ProfileScreen screen;

    AddFriendMenuCallback(ProfileScreen screen) {
        this.screen = screen;
    }

    public void onSelect(int index) {
        // Other indexes are ignored; signal 10 runs whatever handler the screen registered for it.
        if (index == 0) {
            screen.sendSignal(10);
        }
    }
}
