package unnamed;

/**
 * Clears the label only when the current tab has no data loaded.
 */
class ClearNameTask extends ValueRunnable
{
    private final FriendStore owner;

    ClearNameTask(FriendStore owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        // Nothing loaded for the current tab
        if (FriendStore.getPages(this.owner)[UpdatesScreen.currentTab] == null)
            FriendStore.loadPage(this.owner, (String)null);
    }
}
