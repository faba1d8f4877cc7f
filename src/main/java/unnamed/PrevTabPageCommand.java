package unnamed;

class PrevTabPageCommand extends ValueRunnable {
    private final HomeController owner;
    PrevTabPageCommand(HomeController outer) {
        owner = outer;
    }

    public void run() {
        // Moves the current tab's index back before loading that page's cursor.
        HomeController.getPageIndexes(owner)[UpdatesScreen.currentTab]--;
        HomeController.loadPage(owner, HomeController.getPages(owner)[UpdatesScreen.currentTab].cursor);
    }
}
