package unnamed;

class RemoveFriendTask extends ValueRunnable
{
    private final FriendsController owner;

    RemoveFriendTask(FriendsController owner)
    {
        this.owner = owner;
    }

    /**
     * The value must be a ContactInfo. A type 5 job is started with the buddy's id, and the
     * callback handles the reply.
     */
    public void run()
    {
        ContactInfo buddy = (ContactInfo)this.getValue();
        FriendRemovedCallback recvAvatarTask = new FriendRemovedCallback(this, buddy);
        NetworkJob getIdJob = new NetworkJob((byte)5);
        getIdJob.addParam(buddy.getId());
        getIdJob.start(recvAvatarTask);
    }
}
