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

    public boolean handleContact(String name, String[] numbers, JsonObject response) {
        // The numbers are kept under the name for the send flow, which reads them once a name is
        // picked.
        OpenAddressBookTask.getSyncTask(ContactsLoader.getOpener(this.loader)).numbersByName.put(name, numbers);
        // The picker gets the same numbers array that the table holds under the name.
        ContactsLoader.getPicker(this.loader).add(name, numbers);
        // Returns true for every contact.
        return true;
    }
}
