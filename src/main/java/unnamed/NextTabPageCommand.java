package unnamed;

class NextTabPageCommand extends ValueRunnable {
    private final HomeController owner;
    NextTabPageCommand(HomeController outer) {
        owner = outer;
    }

    public void run() {
        // Moves the current tab's page number forward before loading the next page.
        HomeController.getPageIndexes(owner)[UpdatesScreen.currentTab]++;
        // Count and cursor both use the current tab only. The other tabs' entries are not touched
        // here.
        HomeController.loadPage(owner, HomeController.getPages(owner)[UpdatesScreen.currentTab].nextCursor);
    }
}
