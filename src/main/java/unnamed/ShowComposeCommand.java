package unnamed;

/**
 * Redraws the compose screen's menu.
 */
class ShowComposeCommand extends ValueRunnable {
    private final ComposeScreen owner;
    ShowComposeCommand(ComposeScreen outer) {
        owner = outer;
    }

    public void run() {
        ComposeScreen.getForm(owner).show();
    }
}
