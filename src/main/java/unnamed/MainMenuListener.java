package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class MainMenuListener implements ActionListener {
    
    private final MainMenuCommand owner;

    MainMenuListener(MainMenuCommand p) {
        this.owner = p;
    }

    /**
     * Refreshes the screen manager before acting; indices 0 to 5 map to menu entries and any other
     * value does nothing.
     */
    public void onSelect(int i) {
        HandiviMIDlet.screenManager.refresh();
        switch (i) {
            case 0:
                // Index 0 reloads the current tab of the home screen that opened this menu.
                HomeController.refresh(MainMenuCommand.getOwner(this.owner));
                return;
            case 1:
                new FriendsController(false).run();
                return;
            case 2:
                new AccountController().run();
                return;
            case 3:
                new SettingsController().run();
                return;
            case 4:
                new FeedbackController().run();
                return;
            case 5:
                new LogoutScreen().run();
                return;
            default:
                return;
        }
    }
}
