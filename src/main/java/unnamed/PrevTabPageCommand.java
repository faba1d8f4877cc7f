package unnamed;

class PrevTabPageCommand extends ValueRunnable {
    private final HomeController owner;
    PrevTabPageCommand(HomeController outer) {
        owner = outer;
    }

    public void run() {
        // Moves the current tab's page number back before loading the previous page.
        HomeController.getPageIndexes(owner)[UpdatesScreen.currentTab]--;
        // The index falls before the request is made, whatever its result.
        HomeController.loadPage(owner, HomeController.getPages(owner)[UpdatesScreen.currentTab].prevCursor);
    }
}
