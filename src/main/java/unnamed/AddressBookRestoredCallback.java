/*
 * Network callback for an address book restore. When the request succeeds, it shows a short
 * success dialog.
 */
package unnamed;

class AddressBookRestoredCallback extends NetworkTask {
    private final RestoreAddressBookTask owner;

    AddressBookRestoredCallback(RestoreAddressBookTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        MessageDialogs.showMessage("Success!", "Your address book has been restored");
    }
}
