package unnamed;

class FoundFriendsCallback extends NetworkTask {
    private final ContactsImportCommand owner;
    FoundFriendsCallback(ContactsImportCommand outer) {
        owner = outer;
    }

    /**
     * Shows the friends found among the contacts on the home controller.
     */
    public void onSuccess(Object result) {
        // The job's result must be a ContactInfo array, or the cast fails.
        ContactInfo[] friends = (ContactInfo[]) result;
        HomeController.showFoundFriends(ContactsImportCommand.getOwner(owner), friends);
    }
}
