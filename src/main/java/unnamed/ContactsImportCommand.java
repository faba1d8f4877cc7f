/*
 * Starts the phone-contacts friend search: job 26 runs first with a ContactsPermissionCallback,
 * which on success passes its result to a FoundFriendsCallback created here.
 */
package unnamed;

class ContactsImportCommand extends ValueRunnable {
    private final HomeController owner;
    ContactsImportCommand(HomeController outer) {
        owner = outer;
    }

    public void run() {
        FoundFriendsCallback callback = new FoundFriendsCallback(this);
        ContactsPermissionCallback permission = new ContactsPermissionCallback(this, callback);
        new NetworkJob((byte) 26).start(permission);
    }

    static HomeController getOwner(ContactsImportCommand d) {
        return d.owner;
    }
}
