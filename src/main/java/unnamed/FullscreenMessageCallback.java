/*
 * Network callback for a FullscreenViewer: success shows the viewer's screen and ignores the
 * result, and failure sends signal 2 to the viewer.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class FullscreenMessageCallback extends NetworkTask {
    private final FullscreenViewer owner;

    FullscreenMessageCallback(FullscreenViewer owner) {
        this.owner = owner;
    }

    public void onSuccess(Object noData) {
        HandiviMIDlet.showScreen(FullscreenViewer.getScreen(this.owner));
    }

    public void onFailure() {
        this.owner.sendSignal(2);
    }
}
