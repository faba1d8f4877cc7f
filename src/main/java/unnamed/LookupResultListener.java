/*
 * Handles the reply to an add-friend user lookup started from a LookupUserCommand, reading and
 * writing all state through that command's AddFriendFlow. A failure shows a result screen without
 * a friend. A success stores the returned ContactInfo in the flow and rejects the user's own id or
 * anyone already in BuddyListCache with a message; otherwise it shows a result screen holding the
 * found friend.
 */
package unnamed;

class LookupResultListener extends NetworkTask {
    private final LookupUserCommand owner;
    LookupResultListener(LookupUserCommand outer) {
        owner = outer;
    }

    /**
     * This screen has no friend attached and only invite/back handlers, unlike the one onSuccess
     * builds.
     */
    public void onFailure() {
        AddFriendFlow.setResultScreen(LookupUserCommand.getFlow(owner),
            new LookupResultScreen(AddFriendFlow.getUserName(LookupUserCommand.getFlow(owner)),
                AddFriendFlow.getMessage(LookupUserCommand.getFlow(owner)), null));
        AddFriendFlow.getResultScreen(LookupUserCommand.getFlow(owner)).setHandler(1,
            AddFriendFlow.getAddOrInviteCommand(LookupUserCommand.getFlow(owner)));
        AddFriendFlow.getResultScreen(LookupUserCommand.getFlow(owner)).setHandler(2,
            AddFriendFlow.getBackCommand(LookupUserCommand.getFlow(owner)));
        AddFriendFlow.getResultScreen(LookupUserCommand.getFlow(owner)).show();
    }

    public void onSuccess(Object result) {
        // The friend is stored before the checks, so it stays in the flow even when one of the
        // rejections below returns.
        AddFriendFlow.setFriend(LookupUserCommand.getFlow(owner), (ContactInfo) result);

        // Confirm not self
        if (AppSettings.getInstance().get((byte) 7).equals(
                new String(AddFriendFlow.getFriend(LookupUserCommand.getFlow(owner)).getId()))) {
            // Setting 7 of AppSettings is compared with the friend's id converted to a String; on
            // a match no result screen is built.
            MessageDialogs.showMessage("Oops...", "You cannot friend yourself");
            return;
        }

        if (BuddyListCache.lookup(AddFriendFlow.getFriend(LookupUserCommand.getFlow(owner)).getId()) != null) {
            // Existing
            String name = AddFriendFlow.getFriend(LookupUserCommand.getFlow(owner)).getName();
            MessageDialogs.showMessage("Oops...", name + " is already your friend");
        } else {
            // The screen carries the friend and adds the profile view as handler 3; the request is sent
            // only when the user chooses Add.
            AddFriendFlow.setResultScreen(LookupUserCommand.getFlow(owner),
                new LookupResultScreen(AddFriendFlow.getUserName(LookupUserCommand.getFlow(owner)),
                    AddFriendFlow.getMessage(LookupUserCommand.getFlow(owner)),
                    AddFriendFlow.getFriend(LookupUserCommand.getFlow(owner))));
            AddFriendFlow.getResultScreen(LookupUserCommand.getFlow(owner)).setHandler(1,
                AddFriendFlow.getAddOrInviteCommand(LookupUserCommand.getFlow(owner)));
            // Handler 2 here uses the flow's return command, whereas the failure screen wires
            // handler 2 to the back command.
            AddFriendFlow.getResultScreen(LookupUserCommand.getFlow(owner)).setHandler(2,
                AddFriendFlow.getReturnCommand(LookupUserCommand.getFlow(owner)));
            AddFriendFlow.getResultScreen(LookupUserCommand.getFlow(owner)).setHandler(3,
                AddFriendFlow.getViewProfileCommand(LookupUserCommand.getFlow(owner)));
            AddFriendFlow.getResultScreen(LookupUserCommand.getFlow(owner)).show();
        }
    }
}
