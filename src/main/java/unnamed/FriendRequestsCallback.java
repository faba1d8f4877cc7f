package unnamed;

class FriendRequestsCallback extends NetworkTask {
    private final SyncMessagesTask owner;

    FriendRequestsCallback(SyncMessagesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        ContactInfo[] requests = (ContactInfo[]) o;
        // The requests are given to the Friends screen first, then it lists its rows.
        FriendsController.getFriendsScreen(SyncMessagesTask.getOwner(this.owner)).setRequests(requests);
        FriendsController.getFriendsScreen(SyncMessagesTask.getOwner(this.owner)).listRows();
    }
}
