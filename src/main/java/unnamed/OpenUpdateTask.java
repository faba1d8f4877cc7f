/*
 * Opens one update: the integer value is an index into the messages of the page for the currently
 * shown tab, and the task that openMessage returns is run at once.
 */
package unnamed;

class OpenUpdateTask extends ValueRunnable
{
    private final HomeController owner;

    OpenUpdateTask(HomeController owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        int itemIndex = ((Integer)this.getValue()).intValue();
        Message item = HomeController.getPages(this.owner)[UpdatesScreen.currentTab].messages[itemIndex];
        HomeController.openMessage(this.owner, item).run();
    }
}
