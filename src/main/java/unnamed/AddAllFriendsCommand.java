/*
 * Sends the ContactInfo array given as the value to the server as one job 28, whose callback then
 * returns to the previous screen or home.
 */
package unnamed;

class AddAllFriendsCommand extends ValueRunnable {
    private final HomeController owner;
    AddAllFriendsCommand(HomeController outer) {
        owner = outer;
    }

    public void run() {
        ContactInfo[] friends = (ContactInfo[]) getValue();
        AddAllCallback callback = new AddAllCallback(this);
        NetworkJob job = new NetworkJob((byte) 28);
        job.addParam(friends);
        job.start(callback);
    }
}
