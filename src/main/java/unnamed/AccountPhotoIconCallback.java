/*
 * Receives downloaded image bytes, decodes them into an image and sets it as the icon of the
 * account form's photo item.
 */
package unnamed;

class AccountPhotoIconCallback implements ByteCallback {

    private final AccountForm form;
    
    AccountPhotoIconCallback(AccountForm form) {
        this.form = form;
    }

    public void onData(byte[] data) {
        AccountForm.getPhotoItem(form).setIcon(MessageDialogs.imageFromBytes(data));
    }

}
