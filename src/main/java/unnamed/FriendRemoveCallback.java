package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * After a friend is removed: drops the user from the buddy cache, goes back, resets controller
 * state and confirms with an alert.
 */
class FriendRemoveCallback extends NetworkTask {
    private final LoadFriendsCommand loadCommand;
    
    FriendRemoveCallback(LoadFriendsCommand loadCommand) {
        this.loadCommand = loadCommand;
    }
    
    public void onSuccess(Object result) {
        BuddyListCache.removeBuddy(MessagingController.getUser(LoadFriendsCommand.getController(this.loadCommand)));
        HandiviMIDlet.screenManager.goBack();
        MessagingController.setReadOnly(LoadFriendsCommand.getController(this.loadCommand), false);
        MessagingController.setAccount(LoadFriendsCommand.getController(this.loadCommand), (ProfileScreen) null);
        // The name is read after the cache removal, from the controller's user object.
        String username = MessagingController.getUser(LoadFriendsCommand.getController(this.loadCommand)).getName();
        MessageDialogs.showMessage("Success!", new StringBuffer().append("").append(username).append(" is no longer on your friends list").toString());
    }
}
