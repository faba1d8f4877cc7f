package unnamed;

class AddFriendContactHandler implements ContactHandler {
    private final ContactsRunnable owner;

    AddFriendContactHandler(ContactsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleContact(String key, String[] values, JsonObject response) {
        // The pair is stored in the request parameters first and then passed to the reader;
        // returning true reports the response as handled.
        AddFriendFlow.getNumbersByName(OpenAddressBookTask.getState(ContactsRunnable.getLoader(this.owner))).put(key, values);
        ContactsRunnable.getPicker(this.owner).add(key, values);
        return true;
    }
}
