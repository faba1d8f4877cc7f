package unnamed;

class SelectItemTask2 extends ValueRunnable
{
    private final FriendStore owner;

    SelectItemTask2(FriendStore owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        // The value is an index into the items of the current tab in UpdatesScreen.
        int itemIndex = ((Integer)this.getValue()).intValue();
        Message item = FriendStore.getPages(this.owner)[UpdatesScreen.currentTab].messages[itemIndex];
        FriendStore.openMessage(this.owner, item).run();
    }
}
