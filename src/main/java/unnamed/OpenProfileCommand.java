/*
 * Opens the profile of the contact passed as this command's value, choosing the two flags by
 * whether the contact is already in BuddyListCache.
 */
package unnamed;

class OpenProfileCommand extends ValueRunnable {
    private final MessageController owner;
    OpenProfileCommand(MessageController outer) {
        owner = outer;
    }

    public void run() {
        ContactInfo contact = (ContactInfo) getValue();
        ProfileController form = null;
        // A cached friend gets (true, false); anyone else gets (false, true).
        if (BuddyListCache.lookup(contact.getId()) != null) {
            form = new ProfileController(contact, true, false);
        } else {
            form = new ProfileController(contact, false, true);
        }
        form.run();
    }
}
