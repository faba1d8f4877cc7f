package unnamed;

class AddFriendContactHandler implements ContactHandler {
    private final ContactsRunnable owner;

    AddFriendContactHandler(ContactsRunnable owner) {
        this.owner = owner;
    }

    /**
     * Hashtable.put throws on a null name. A repeated name replaces the stored numbers, while the
     * picker keeps its single entry.
     */
    @Override
    public boolean handleContact(String name, String[] numbers, JsonObject response) {
        // The numbers are stored under the name first and then the name is given to the picker;
        // returning true reports the response as handled.
        AddFriendFlow.getNumbersByName(AddFriendAddressBookTask.getState(ContactsRunnable.getLoader(this.owner))).put(name, numbers);
        ContactsRunnable.getPicker(this.owner).add(name, numbers);
        return true;
    }
}
