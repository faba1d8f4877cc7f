/*
 * Shows a fetched profile in one of two forms. A private profile (privacy 1) of someone not in
 * BuddyListCache gets a PrivateProfileForm with only return and friend-request handlers. Any other
 * profile gets a full ProfileScreen with handlers for its tabs, archive paging, messages and
 * friend actions. Failure shows the generic try-again dialog.
 */
package unnamed;

class UserProfileListener extends NetworkTask {
    private final ProfileController owner;
    UserProfileListener(ProfileController outer) {
        owner = outer;
    }

    /**
     * The profile is stored first, since every later step reads it back.
     */
    public void onSuccess(Object result) {
        ProfileController.setProfile(owner, (UserProfile) result);
        // Both conditions must hold, so a private profile of a user already in the cache still
        // gets the full screen. For example, privacy 1 with a cached user goes to the else branch.
        if (ProfileController.getProfile(owner).getPrivacy() == 1 &&
                BuddyListCache.lookup(ProfileController.getProfile(owner).getUserId()) == null) {
            ProfileController.setPrivateForm(owner, new PrivateProfileForm(ProfileController.getProfile(owner), ProfileController.canAdd(owner)));
            ProfileController.getPrivateForm(owner).setHandler(1, ProfileController.getReturnHandler(owner));
            ProfileController.getPrivateForm(owner).setHandler(2, ProfileController.getRequestFriendTask(owner));
            ProfileController.getPrivateForm(owner).show();
        } else {
            // Slots 14 and 15 get the previous and next page tasks, and slots 9, 6 and 7 get the
            // profile, friends and archive tab tasks.
            ProfileController.setScreen(owner, new ProfileScreen(ProfileController.getProfile(owner), ProfileController.canEdit(owner), ProfileController.canAdd(owner)));
            ProfileController.getScreen(owner).setHandler(1, ProfileController.getReturnHandler(owner));
            ProfileController.getScreen(owner).setHandler(9, ProfileController.getShowProfileTabTask(owner));
            ProfileController.getScreen(owner).setHandler(6, ProfileController.getFriendsTabTask(owner));
            ProfileController.getScreen(owner).setHandler(7, ProfileController.getArchiveTabTask(owner));
            ProfileController.getScreen(owner).setHandler(14, ProfileController.getPreviousPageTask(owner));
            ProfileController.getScreen(owner).setHandler(15, ProfileController.getNextPageTask(owner));
            ProfileController.getScreen(owner).setHandler(13, ProfileController.getOpenMessageTask(owner));
            ProfileController.getScreen(owner).setHandler(5, ProfileController.getRemoveFriendTask(owner));
            ProfileController.getScreen(owner).setHandler(12, ProfileController.getOpenFriendTask(owner));
            ProfileController.getScreen(owner).setHandler(2, ProfileController.getSendMessageTask(owner));
            ProfileController.getScreen(owner).setHandler(10, ProfileController.getAddFriendTask(owner));
            ProfileController.getScreen(owner).show();
        }
    }

    public void onFailure() {
        MessageDialogs.showMessage("Oops...", "An error occurred, can you please try again?");
    }
}
