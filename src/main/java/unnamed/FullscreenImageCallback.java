package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class FullscreenImageCallback extends NetworkTask {
    private final NetworkTask callback;
    private final FullscreenViewer owner;

    FullscreenImageCallback(FullscreenViewer owner, NetworkTask onShowCallback) {
        this.owner = owner;
        this.callback = onShowCallback;
    }

    /**
     * responseData must be a byte array. The content is set first. If request data is still
     * pending, a type 18 job is started with the other callback, which shows the screen; otherwise the screen is shown.
     */
    public void onSuccess(Object responseData) {
        FullscreenViewer.getScreen(this.owner).setImage(MessageDialogs.imageFromBytes((byte[]) responseData));
        Object alertScreen = null;
        if (FullscreenViewer.getRequestData(this.owner).isRemoteOnly()) {
            NetworkJob dataRequest = new NetworkJob((byte) 18);
            dataRequest.addParam(FullscreenViewer.getRequestData(this.owner));
            dataRequest.start(this.callback);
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
