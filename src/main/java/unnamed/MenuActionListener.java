package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class MenuActionListener implements IntListener {
    private final ShareMenuCommand model;

    MenuActionListener(ShareMenuCommand model) {
        this.model = model;
    }

    public void onCommand(int command) {
        HandiviMIDlet.screenManager.clearHistory();
        switch (command) {
        case 0:
             new InboxScreen().run();
            break;
        case 1:
             new ComposeScreen().run();
            break;
        }
    }
}
