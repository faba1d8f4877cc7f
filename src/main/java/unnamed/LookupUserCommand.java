package unnamed;

/**
 * Looks up the typed phone number or name on the server (job 8); LookupResultListener shows
 * whether a user was found.
 */
class LookupUserCommand extends ValueRunnable {
    private final AddFriendFlow flow;

    LookupUserCommand(AddFriendFlow flow) {
        this.flow = flow;
    }

    public void run() {
        // The typed text is the user name, the message on a "Not found" screen and the only param
        // of job 8.
        String input = (String) getValue();
        // A user found by an earlier lookup must not receive this one's request.
        AddFriendFlow.setFriend(flow, null);
        AddFriendFlow.setUserName(flow, input);
        AddFriendFlow.setMessage(flow, input);
        NetworkJob job = new NetworkJob((byte) 8);
        job.addParam(input);
        job.start(new LookupResultListener(this));
    }

    /**
     * Lets LookupResultListener reach the flow this lookup writes into.
     */
    static AddFriendFlow getFlow(LookupUserCommand command) {
        return command.flow;
    }
}
