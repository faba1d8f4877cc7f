package unnamed;

class FriendRequestsCallback extends NetworkTask {
    private final SyncMessagesTask owner;

    FriendRequestsCallback(SyncMessagesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        ContactInfo[] buddies = (ContactInfo[]) o;
        // Buddy list is given to the connection first, then sync runs.
        FriendsController.getFriendsScreen(SyncMessagesTask.getOwner(this.owner)).setRequests(buddies);
        FriendsController.getFriendsScreen(SyncMessagesTask.getOwner(this.owner)).listRows();
    }
}
