package unnamed;

class NextTabPageCommand extends ValueRunnable {
    private final HomeController owner;
    NextTabPageCommand(HomeController outer) {
        owner = outer;
    }

    public void run() {
        // Moves the current tab's index forward before loading that page's label.
        HomeController.getPageIndexes(owner)[UpdatesScreen.currentTab]++;
        HomeController.loadPage(owner, HomeController.getPages(owner)[UpdatesScreen.currentTab].label);
    }
}
