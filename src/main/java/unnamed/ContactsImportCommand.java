package unnamed;

class ContactsImportCommand extends ValueRunnable {
    private final FriendStore owner;
    ContactsImportCommand(FriendStore outer) {
        owner = outer;
    }

    /**
     * Contacts are read only after the permission job succeeds; that callback then starts the
     * import.
     */
    public void run() {
        ContactsCallback callback = new ContactsCallback(this);
        ContactsPermissionCallback permission = new ContactsPermissionCallback(this, callback);
        new NetworkJob((byte) 26).start(permission);
    }

    static FriendStore getOwner(ContactsImportCommand d) {
        return d.owner;
    }
}
