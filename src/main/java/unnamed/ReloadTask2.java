package unnamed;

/**
 * Starts a new add-friend flow; the owner is never used.
 */
class ReloadTask2 extends ValueRunnable
{
    private final FriendsController owner;

    ReloadTask2(FriendsController owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        new AddFriendFlow().run();
    }
}
