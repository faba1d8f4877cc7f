package unnamed;

class UserProfileListener extends NetworkTask {
    private final ProfileController owner;
    UserProfileListener(ProfileController outer) {
        owner = outer;
    }

    /**
     * The chat is stored first, since every later step reads it back.
     */
    public void onSuccess(Object result) {
        ProfileController.setChat(owner, (UserProfile) result);
        // A private profile of a non-buddy gets a reduced form with two commands.
        if (ProfileController.getChat(owner).getPrivacy() == 1 &&
                BuddyListCache.lookup(ProfileController.getChat(owner).getUserId()) == null) {
            ProfileController.setSession(owner, new PrivateProfileForm(ProfileController.getChat(owner), ProfileController.isConnected(owner)));
            ProfileController.getSession(owner).setHandler(1, ProfileController.getBaseTask(owner));
            ProfileController.getSession(owner).setHandler(2, ProfileController.getRefreshTask(owner));
            ProfileController.getSession(owner).show();
        } else {
            // Otherwise the full profile screen gets all its commands before the menu refresh.
            ProfileController.setAccount(owner, new ProfileScreen(ProfileController.getChat(owner), ProfileController.isReadOnly(owner), ProfileController.isConnected(owner)));
            ProfileController.getAccount(owner).setHandler(1, ProfileController.getSyncTaskOf(owner));
            ProfileController.getAccount(owner).setHandler(9, ProfileController.getSendTask(owner));
            ProfileController.getAccount(owner).setHandler(6, ProfileController.getDeleteTask(owner));
            ProfileController.getAccount(owner).setHandler(7, ProfileController.getReplyTask(owner));
            ProfileController.getAccount(owner).setHandler(14, ProfileController.getForwardTask(owner));
            ProfileController.getAccount(owner).setHandler(15, ProfileController.getMarkTask(owner));
            ProfileController.getAccount(owner).setHandler(13, ProfileController.getLoadTask(owner));
            ProfileController.getAccount(owner).setHandler(5, ProfileController.getSyncTask(owner));
            ProfileController.getAccount(owner).setHandler(12, ProfileController.getSearchTask(owner));
            ProfileController.getAccount(owner).setHandler(2, ProfileController.getOpenTask(owner));
            ProfileController.getAccount(owner).setHandler(10, ProfileController.getLogoutTask(owner));
            ProfileController.getAccount(owner).show();
        }
    }

    /**
     * The error path shows the generic retry message.
     */
    public void onFailure() {
        MessageDialogs.showMessage("Oops...", "An error occurred, can you please try again?");
    }
}
