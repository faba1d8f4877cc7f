package unnamed;

/**
 * Starts a new add-friend flow; the owner is never used.
 */
class ReloadTask2 extends ValueRunnable
{
    private final ServerSession owner;

    ReloadTask2(ServerSession owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        new AddFriendFlow().run();
    }
}
