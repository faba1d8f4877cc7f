/*
 * Second step of the contacts import. On success it sends the Vector from job 26 as the single
 * parameter of job 27, whose result goes to the callback given at construction. On failure it
 * reports missing contact permissions.
 */
package unnamed;

import java.util.Vector;

class ContactsPermissionCallback extends NetworkTask {
    private final NetworkTask callback;
    private final ContactsImportCommand owner;
    ContactsPermissionCallback(ContactsImportCommand outer, NetworkTask callback) {
        owner = outer;
        this.callback = callback;
    }

    public void onFailure() {
        MessageDialogs.showMessage("Oops...", "Not enough permissions to access your phone's contact list.");
    }

    public void onSuccess(Object result) {
        Vector contacts = (Vector) result;
        NetworkJob job = new NetworkJob((byte) 27);
        job.addParam(contacts);
        job.start(callback);
    }
}
