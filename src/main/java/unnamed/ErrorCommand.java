/*
 * Shows the generic try-again error dialog when run, reading nothing from its MessageController.
 */
package unnamed;

class ErrorCommand extends ValueRunnable {
    private final MessageController owner;
    ErrorCommand(MessageController outer) {
        owner = outer;
    }

    public void run() {
        MessageDialogs.showMessage("Oops...", "An error occurred, can you please try again?");
    }
}
