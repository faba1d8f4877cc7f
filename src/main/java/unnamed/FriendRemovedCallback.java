/*
 * Network callback for removing a friend. On success, the friend is removed from BuddyListCache
 * before the current screen refreshes, and then a confirmation appears.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class FriendRemovedCallback extends NetworkTask {
    private final ContactInfo friend;
    private final RemoveFriendTask owner;

    FriendRemovedCallback(RemoveFriendTask owner, ContactInfo friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onSuccess(Object o) {
        BuddyListCache.removeBuddy(this.friend);
        HandiviMIDlet.screenManager.refresh();
        MessageDialogs.showMessage("Success!", "Friend was removed");
    }
}
