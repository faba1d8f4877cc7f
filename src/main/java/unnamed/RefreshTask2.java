package unnamed;

class RefreshTask2 extends ValueRunnable {

    private final MainController owner;

    RefreshTask2(MainController p) {
        this.owner = p;
    }

    public void run() {
        // Lowers the controller state by one, then dispatches on the new value.
        MainController.decrementState(this.owner);
        MainController.dispatch(this.owner);
    }
}
