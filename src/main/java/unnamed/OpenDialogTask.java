package unnamed;

class OpenDialogTask extends ValueRunnable {
    
    private final MainController owner;

    OpenDialogTask(MainController p) {
        this.owner = p;
    }

    public void run() {
        ResultCallback resultCallback = new ResultCallback(this);
        // The loader reports to a callback that can reach this controller through getOwner.
        new ProfileLoader(resultCallback, false).run();
    }

    static MainController getOwner(OpenDialogTask openDialogTask) {
        return openDialogTask.owner;
    }
}
