package unnamed;

/**
 * The "Send message" menu of a profile: sends event 2 with the chosen entry (0 send text, 1 share
 * photo).
 */
class SendMenuCallback implements ActionListener {
    private final ProfileScreen screen;

    SendMenuCallback(ProfileScreen screen) {
        this.screen = screen;
    }

    /**
     * Boxed because the event value is an Object.
     */
    public void onSelect(int index) {
        screen.sendEvent(2, new Integer(index));
    }
}
