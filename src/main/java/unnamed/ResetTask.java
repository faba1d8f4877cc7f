package unnamed;

class ResetTask extends ValueRunnable {

    private final MainController owner;

    ResetTask(MainController p) {
        this.owner = p;
    }

    public void run() {
        // Raises the state by one before dispatching, the reverse of RefreshTask2.
        MainController.incrementState(this.owner);
        MainController.dispatch(this.owner);
    }
}
