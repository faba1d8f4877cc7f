/*
 * Starts job 5 with the id of the friend given as value. FriendRemovedCallback, built with this
 * task and that friend, receives the result.
 */
package unnamed;

class RemoveFriendTask extends ValueRunnable
{
    private final FriendsController owner;

    RemoveFriendTask(FriendsController owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        // The value must be a ContactInfo; anything else throws ClassCastException.
        ContactInfo buddy = (ContactInfo)this.getValue();
        FriendRemovedCallback callback = new FriendRemovedCallback(this, buddy);
        NetworkJob job = new NetworkJob((byte)5);
        job.addParam(buddy.getId());
        job.start(callback);
    }
}
