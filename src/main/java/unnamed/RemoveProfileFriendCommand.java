/*
 * Removes the user shown by the profile controller from the friends list. It sends job 5 with that
 * user's id and passes this command to FriendRemoveCallback.
 */
package unnamed;

class RemoveProfileFriendCommand extends ValueRunnable {
    private final ProfileController owner;
    RemoveProfileFriendCommand(ProfileController outer) {
        owner = outer;
    }

    public void run() {
        FriendRemoveCallback callback = new FriendRemoveCallback(this);
        NetworkJob job = new NetworkJob((byte) 5);
        job.addParam(ProfileController.getUser(owner).getId());
        job.start(callback);
    }

    /**
     * Lets code that holds this command reach its controller.
     */
    static ProfileController getController(RemoveProfileFriendCommand d) {
        return d.owner;
    }
}
