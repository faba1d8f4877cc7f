package unnamed;

class TaskRunner implements Runnable {
    private final RecipientListForm target;

    TaskRunner(RecipientListForm target) {
        this.target = target;
    }

    public void run() {
        RecipientListForm.refreshCommands(this.target);
    }
}
