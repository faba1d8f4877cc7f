package unnamed;

/**
 * Opens the profile of the user a lookup found, which offers to add them.
 */
class ViewFoundProfileCommand extends ValueRunnable {
    private final AddFriendFlow flow;

    ViewFoundProfileCommand(AddFriendFlow flow) {
        this.flow = flow;
    }

    public void run() {
        // Runs a new controller directly on this call instead of reusing one.
        new ProfileController(AddFriendFlow.getFriend(flow), false, true).run();
    }
}
