/*
 * Opens the main menu option list, whose choices go to a MainMenuListener bound to this command.
 */
package unnamed;

class MainMenuCommand extends ValueRunnable {
    private final HomeController owner;
    MainMenuCommand(HomeController outer) {
        owner = outer;
    }

    public void run() {
        MainMenuListener listener = new MainMenuListener(this);
        // Key codes 49 to 53 and 57 are the MIDP codes for keys 1 to 5 and 9, paired by position
        // with the six labels, so Logout sits on key 9.
        new OptionListScreen("Main menu", false,
            new int[] {
                49,
                50,
                51,
                52,
                53,
                57
            },
            new String[] {
                "Refresh",
                "Friends",
                "My account",
                "Settings",
                "Feedback",
                "Logout"
            },
            listener).show();
    }

    static HomeController getOwner(MainMenuCommand d) {
        return d.owner;
    }
}
