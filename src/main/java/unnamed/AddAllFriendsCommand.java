package unnamed;

class AddAllFriendsCommand extends ValueRunnable {
    private final HomeController owner;
    AddAllFriendsCommand(HomeController outer) {
        owner = outer;
    }

    /**
     * The value must be a ContactInfo array; it is sent as the request's only parameter.
     */
    public void run() {
        ContactInfo[] friends = (ContactInfo[]) getValue();
        AddAllCallback callback = new AddAllCallback(this);
        NetworkJob refreshJob = new NetworkJob((byte) 28);
        refreshJob.addParam(friends);
        refreshJob.start(callback);
    }
}
