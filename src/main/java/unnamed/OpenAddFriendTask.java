/*
 * Starts a new add-friend flow each time it runs, separate from any earlier one.
 */
package unnamed;

class OpenAddFriendTask extends ValueRunnable
{
    private final FriendsController owner;

    OpenAddFriendTask(FriendsController owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        new AddFriendFlow().run();
    }
}
