package unnamed;

class ShareFriendsCommand extends ValueRunnable {
    private final FriendStore owner;
    ShareFriendsCommand(FriendStore outer) {
        owner = outer;
    }

    /**
     * The value must be a ContactInfo array; it is sent as the request's only parameter.
     */
    public void run() {
        ContactInfo[] friends = (ContactInfo[]) getValue();
        ShareCallback callback = new ShareCallback(this);
        NetworkJob refreshJob = new NetworkJob((byte) 28);
        refreshJob.addParam(friends);
        refreshJob.start(callback);
    }
}
