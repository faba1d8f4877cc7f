/*
 * Network callback for declining a friend request. On success, it reloads the Friends screen's
 * lists and confirms; on failure, it asks the user to retry.
 */
package unnamed;

class FriendDeclinedCallback extends NetworkTask {
    private final ContactInfo friend;
    private final DeclineFriendTask owner;

    FriendDeclinedCallback(DeclineFriendTask owner, ContactInfo friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onSuccess(Object o) {
        FriendsController.getFriendsScreen(DeclineFriendTask.getOwner(this.owner)).reloadLists();
        String message;
        // When isNotified is true, the user sees a generic dismissal text. Otherwise the message
        // names the person whose request was declined.
        if (this.friend.isNotified()) {
            message = "Friend request dismissed";
        } else {
            String name = this.friend.getName();
            message = new StringBuffer().append("Ok, the request from ").append(name).append(" was declined").toString();
        }
        MessageDialogs.showMessage("Success!", message);
    }

    @Override
    public void onFailure() {
        MessageDialogs.showMessage("Oops...", "An error occurred, can you please try again?");
    }
}
