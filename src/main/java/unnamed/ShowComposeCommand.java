package unnamed;

/**
 * Shows the compose screen's form again.
 */
class ShowComposeCommand extends ValueRunnable {
    private final ComposeScreen owner;
    ShowComposeCommand(ComposeScreen outer) {
        owner = outer;
    }

    public void run() {
        // Shows the same form object, not a new one.
        ComposeScreen.getForm(owner).show();
    }
}
