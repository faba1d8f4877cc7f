package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class FullscreenMessageCallback extends NetworkTask {
    private final MenuBuilder owner;

    FullscreenMessageCallback(MenuBuilder owner) {
        this.owner = owner;
    }

    /**
     * The argument is ignored; the owner's screen is shown again.
     */
    public void onSuccess(Object noData) {
        HandiviMIDlet.showScreen(MenuBuilder.getScreen(this.owner));
    }

    public void onFailure() {
        this.owner.sendSignal(2);
    }
}
