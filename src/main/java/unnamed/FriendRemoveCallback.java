/*
 * After a friend is removed, drops that user from the buddy cache and goes back one screen. It
 * clears the controller's edit flag and screen, then shows a message naming the removed user.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class FriendRemoveCallback extends NetworkTask {
    private final RemoveProfileFriendCommand command;
    
    FriendRemoveCallback(RemoveProfileFriendCommand command) {
        this.command = command;
    }
    
    public void onSuccess(Object result) {
        BuddyListCache.removeBuddy(ProfileController.getUser(RemoveProfileFriendCommand.getController(this.command)));
        HandiviMIDlet.screenManager.goBack();
        ProfileController.setCanEdit(RemoveProfileFriendCommand.getController(this.command), false);
        ProfileController.setScreen(RemoveProfileFriendCommand.getController(this.command), null);
        String username = ProfileController.getUser(RemoveProfileFriendCommand.getController(this.command)).getName();
        MessageDialogs.showMessage("Success!", new StringBuffer().append("").append(username).append(" is no longer on your friends list").toString());
    }
}
