package unnamed;

/**
 * Takes each address-book contact (name and numbers) read for a ContactsLoader: keeps the numbers
 * in the send flow's table and lists the name in the loader's picker.
 */
class SendToContactHandler implements ContactHandler {
    private final ContactsLoader loader;

    SendToContactHandler(ContactsLoader loader) {
        this.loader = loader;
    }

    public boolean handleContact(String key, String[] values, JsonObject response) {
        // The numbers are kept under the name for the send flow, which reads them once a name is
        // picked.
        SyncSkipHandler.getSyncTask(ContactsLoader.getCallback(this.loader)).numbersByName.put(key, values);
        ContactsLoader.getListener(this.loader).add(key, values);
        return true;
    }
}
