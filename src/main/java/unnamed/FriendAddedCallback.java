package unnamed;

/**
 * Result of adding one user of the "friends found" list (job 3): the row leaves the list, and
 * once the list is empty the home controller goes on.
 */
class FriendAddedCallback extends NetworkTask {
    private final AddFoundFriendCommand command;

    FriendAddedCallback(AddFoundFriendCommand command) {
        this.command = command;
    }

    public void onSuccess(Object result) {
        ContactInfo contact = (ContactInfo) result;
        String message;
        // A null or nameless result means the request is waiting for the other user's permission.
        if (contact == null || contact.getName() == null) {
            message = "Your request is waiting for this user's permission";
        } else {
            message = contact.getName() + " has been added to your friend list";
        }
        HomeController home = AddFoundFriendCommand.getOwner(command);
        FriendSelectForm form = HomeController.getSelectForm(home);
        form.removeFriend();
        if (FriendSelectForm.getFriends(form).length == 0) {
            // With no rows left, home goes on instead of showing an empty list.
            home.run();
        } else {
            form.show();
        }
        // Shown last so it lies over whichever screen was just shown.
        MessageDialogs.showMessage("Success!", message);
    }
}
