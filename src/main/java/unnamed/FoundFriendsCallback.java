package unnamed;

class FoundFriendsCallback extends NetworkTask {
    private final ContactsImportCommand owner;
    FoundFriendsCallback(ContactsImportCommand outer) {
        owner = outer;
    }

    /**
     * Stores imported contacts on the owning store.
     */
    public void onSuccess(Object result) {
        ContactInfo[] friends = (ContactInfo[]) result;
        HomeController.setContacts(ContactsImportCommand.getOwner(owner), friends);
    }
}
