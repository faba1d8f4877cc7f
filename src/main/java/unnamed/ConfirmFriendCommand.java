package unnamed;

/**
 * Opens the profile of the user a lookup found, which offers to add them.
 */
class ConfirmFriendCommand extends ValueRunnable {
    private final AddFriendFlow flow;

    ConfirmFriendCommand(AddFriendFlow flow) {
        this.flow = flow;
    }

    public void run() {
        new MessagingController(AddFriendFlow.getFriend(flow), false, true).run();
    }
}
