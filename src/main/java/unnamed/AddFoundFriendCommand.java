/*
 * Sends an add friend request (job 3) for the ContactInfo given as the value, with
 * FriendAddedCallback receiving the result.
 */
package unnamed;

class AddFoundFriendCommand extends ValueRunnable {
    private final HomeController owner;
    AddFoundFriendCommand(HomeController outer) {
        owner = outer;
    }

    public void run() {
        ContactInfo friend = (ContactInfo) getValue();
        FriendAddedCallback callback = new FriendAddedCallback(this);
        NetworkJob job = new NetworkJob((byte) 3);
        job.addParam(friend.getId());
        // The id goes first and null fills the second slot, the same shape AddOrInviteCommand uses
        // when its flow has a known friend.
        job.addParam((Object) null);
        job.start(callback);
    }

    static HomeController getOwner(AddFoundFriendCommand d) {
        return d.owner;
    }
}
