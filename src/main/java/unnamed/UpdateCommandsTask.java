/*
 * Runnable that refreshes one recipient list form's commands through its static refreshCommands.
 */
package unnamed;

class UpdateCommandsTask implements Runnable {
    private final RecipientListForm target;

    UpdateCommandsTask(RecipientListForm target) {
        this.target = target;
    }

    public void run() {
        RecipientListForm.refreshCommands(this.target);
    }
}
