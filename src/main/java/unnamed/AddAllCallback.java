/*
 * Leaves the screen through Controller.goBackOrHome once the add-all request (job 28) succeeds or
 * is cancelled.
 */
package unnamed;

class AddAllCallback extends NetworkTask {
    private final AddAllFriendsCommand owner;
    AddAllCallback(AddAllFriendsCommand outer) {
        owner = outer;
    }

    public void onSuccess(Object result) {
        Controller.goBackOrHome();
    }

    public void onCancel() {
        Controller.goBackOrHome();
    }
}
