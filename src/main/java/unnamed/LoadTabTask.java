package unnamed;

/**
 * Loads the first page of the current tab when it has none yet.
 */
class LoadTabTask extends ValueRunnable
{
    private final HomeController owner;

    LoadTabTask(HomeController owner)
    {
        this.owner = owner;
    }

    /**
     * Reads the shared current tab when run, not when the task was made.
     */
    public void run()
    {
        // Nothing loaded for the current tab
        if (HomeController.getPages(this.owner)[UpdatesScreen.currentTab] == null)
            HomeController.loadPage(this.owner, null);
    }
}
