package unnamed;

class ContactsCallback extends NetworkTask {
    private final ContactsImportCommand owner;
    ContactsCallback(ContactsImportCommand outer) {
        owner = outer;
    }

    /**
     * Stores imported contacts on the owning store.
     */
    public void onSuccess(Object result) {
        ContactInfo[] friends = (ContactInfo[]) result;
        FriendStore.setContacts(ContactsImportCommand.getOwner(owner), friends);
    }
}
