package unnamed;

class StringArrayListener implements ResponseHandler2 {
    private final ContactsRunnable owner;

    StringArrayListener(ContactsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleResponse(String key, String[] values, JsonObject response) {
        // The pair is stored in the request parameters first and then passed to the reader;
        // returning true reports the response as handled.
        AddFriendFlow.getRequestParams(AddressBookLoadJob.getState(ContactsRunnable.getLoader(this.owner))).put(key, values);
        ContactsRunnable.getPicker(this.owner).add(key, values);
        return true;
    }
}
