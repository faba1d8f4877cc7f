package unnamed;

/**
 * Success and back both return to the main screen.
 */
class ShareCallback extends NetworkTask {
    private final ShareFriendsCommand owner;
    ShareCallback(ShareFriendsCommand outer) {
        owner = outer;
    }

    public void onSuccess(Object result) {
        BaseScreen2.returnToMain();
    }

    public void onCancel() {
        BaseScreen2.returnToMain();
    }
}
