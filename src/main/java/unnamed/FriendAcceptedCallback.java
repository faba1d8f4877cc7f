/*
 * Network callback for accepting a friend request. On success, it reloads the Friends screen's
 * lists and then shows a confirmation naming the friend. On failure, it asks the user to try
 * again.
 */
package unnamed;

class FriendAcceptedCallback extends NetworkTask {
    private final ContactInfo friend;
    private final AcceptFriendTask owner;

    FriendAcceptedCallback(AcceptFriendTask owner, ContactInfo friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onSuccess(Object o) {
        // The Friends screen reloads its lists before the confirmation is shown.
        FriendsController.getFriendsScreen(AcceptFriendTask.getOwner(this.owner)).reloadLists();
        String name = this.friend.getName();
        MessageDialogs.showMessage("Success!", new StringBuffer().append("You've accepted the friend request from ").append(name).append("").toString());
    }

    @Override
    public void onFailure() {
        // A failure leaves the lists as they were and only shows the retry message.
        MessageDialogs.showMessage("Oops...", "An error occurred, can you please try again?");
    }
}
