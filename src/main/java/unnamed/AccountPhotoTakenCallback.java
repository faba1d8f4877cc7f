package unnamed;

/**
 * Gets the photo the camera took for the account form (AccountForm "Capture"): the form takes it
 * as the new mugshot and comes back on screen. Null (nothing taken) just brings the form back.
 */
class AccountPhotoTakenCallback implements ByteCallback {
    private final AccountPhotoTask owner;

    AccountPhotoTakenCallback(AccountPhotoTask owner) {
        this.owner = owner;
    }

    public void onData(byte[] data) {
        // The form is read from the controller when the photo arrives, not when the camera
        // started, so the form held then is the one shown.
        AccountForm form = AccountController.getAccountForm(AccountPhotoTask.getContext(this.owner));
        if (data != null) {
            form.onPhotoSelected(data);
        }
        form.show();
    }
}
