package unnamed;

/**
 * Redraws the compose screen's menu.
 */
class ReloadChatCommand extends ValueRunnable {
    private final ComposeScreen owner;
    ReloadChatCommand(ComposeScreen outer) {
        owner = outer;
    }

    public void run() {
        ComposeScreen.getMenu(owner).show();
    }
}
