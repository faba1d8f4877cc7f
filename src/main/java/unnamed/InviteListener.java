/*
 * Handles the add-or-invite request: failure reports that no invites are left, and success hands
 * the returned contact to AddFriendFlow.notifyFriendAdded for the flow behind its
 * AddOrInviteCommand.
 */
package unnamed;

class InviteListener extends NetworkTask {
    private final AddOrInviteCommand owner;
    InviteListener(AddOrInviteCommand outer) {
        owner = outer;
    }

    public void onFailure() {
        MessageDialogs.showMessage("Oops...", "You don't have more invites to share. Don't worry though, we'll give you more soon");
    }

    public void onSuccess(Object result) {
        AddFriendFlow.notifyFriendAdded(AddOrInviteCommand.getState(owner), (ContactInfo) result);
    }

}
