package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class SendMenuListener implements ActionListener {
    private final SendMenuTask model;

    SendMenuListener(SendMenuTask model) {
        this.model = model;
    }

    public void onSelect(int command) {
        HandiviMIDlet.screenManager.clearHistory();
        switch (command) {
        case 0:
             new ConversationScreen().run();
            break;
        case 1:
             new ComposeScreen().run();
            break;
        }
    }
}
