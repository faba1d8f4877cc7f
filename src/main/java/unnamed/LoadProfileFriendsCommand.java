/*
 * Runs the profile's friends action. When the controller has no user list yet, it starts network
 * job 11 with the profile user's id and a FriendsLoadCallback; otherwise it shows the controller's
 * screen directly.
 */
package unnamed;

class LoadProfileFriendsCommand extends ValueRunnable {
    private final ProfileController owner;
    LoadProfileFriendsCommand(ProfileController outer) {
        owner = outer;
    }

    public void run() {
        FriendsLoadCallback callback = new FriendsLoadCallback(this);
        if (ProfileController.getUsers(owner) == null) {
            NetworkJob job = new NetworkJob((byte) 11);
            job.addParam(ProfileController.getUser(owner).getId());
            job.start(callback);
        } else {
            ProfileController.getScreen(owner).show();
        }
    }

    static ProfileController getController(LoadProfileFriendsCommand d) {
        return d.owner;
    }
}
