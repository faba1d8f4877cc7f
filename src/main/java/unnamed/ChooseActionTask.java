package unnamed;

class ChooseActionTask extends ValueRunnable {

    private final FriendSyncTask controller;

    ChooseActionTask( FriendSyncTask controller) {
        this.controller = controller;
    }

    public void run() {

        // With autoAdd set this runs onError, otherwise onRetry.
        if ( controller.autoAdd) {
            controller.onError.run();
        } else {
            controller.onRetry.run();
        }
    }
}
