package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Handles the result of job 17 started by FullscreenViewer.show().
 */
class FullscreenImageCallback extends NetworkTask {
    private final NetworkTask callback;
    private final FullscreenViewer owner;

    /**
     * onShowCallback runs only when the message must be fetched, at the end of job 18.
     */
    FullscreenImageCallback(FullscreenViewer owner, NetworkTask onShowCallback) {
        this.owner = owner;
        this.callback = onShowCallback;
    }

    /**
     * responseData must be a byte array. The image is set first. If the message text is not
     * fetched yet, a type 18 job is started with the other callback, which shows the screen; otherwise the screen is shown.
     */
    public void onSuccess(Object responseData) {
        FullscreenViewer.getScreen(this.owner).setImage(MessageDialogs.imageFromBytes((byte[]) responseData));
        if (FullscreenViewer.getMessage(this.owner).isRemoteOnly()) {
            NetworkJob job = new NetworkJob((byte) 18);
            job.addParam(FullscreenViewer.getMessage(this.owner));
            // The screen is not shown here; the callback from show() shows it, or sends signal 2
            // on failure.
            job.start(this.callback);
        } else {
            HandiviMIDlet.showScreen(FullscreenViewer.getScreen(this.owner));
        }
    }

    /**
     * Sends signal 2 to the owner, as FullscreenMessageCallback does.
     */
    public void onFailure() {
        this.owner.sendSignal(2);
    }
}
