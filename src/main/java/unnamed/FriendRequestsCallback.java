package unnamed;

/**
 * Reply to loading friend requests for the Friends screen of the owning controller.
 */
class FriendRequestsCallback extends NetworkTask {
    private final LoadFriendRequestsTask owner;

    FriendRequestsCallback(LoadFriendRequestsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        ContactInfo[] requests = (ContactInfo[]) o;
        // The requests are given to the Friends screen first, then it lists its rows.
        FriendsController.getFriendsScreen(LoadFriendRequestsTask.getOwner(this.owner)).setRequests(requests);
        FriendsController.getFriendsScreen(LoadFriendRequestsTask.getOwner(this.owner)).listRows();
    }
}
