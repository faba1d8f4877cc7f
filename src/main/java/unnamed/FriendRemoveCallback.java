package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * After a friend is removed: drops the user from the buddy cache, goes back, resets controller
 * state and confirms with an alert.
 */
class FriendRemoveCallback extends NetworkTask {
    private final RemoveProfileFriendCommand loadCommand;
    
    FriendRemoveCallback(RemoveProfileFriendCommand loadCommand) {
        this.loadCommand = loadCommand;
    }
    
    public void onSuccess(Object result) {
        BuddyListCache.removeBuddy(MessagingController.getUser(RemoveProfileFriendCommand.getController(this.loadCommand)));
        HandiviMIDlet.screenManager.goBack();
        MessagingController.setReadOnly(RemoveProfileFriendCommand.getController(this.loadCommand), false);
        MessagingController.setAccount(RemoveProfileFriendCommand.getController(this.loadCommand), null);
        // The name is read after the cache removal, from the controller's user object.
        String username = MessagingController.getUser(RemoveProfileFriendCommand.getController(this.loadCommand)).getName();
        MessageDialogs.showMessage("Success!", new StringBuffer().append("").append(username).append(" is no longer on your friends list").toString());
    }
}
