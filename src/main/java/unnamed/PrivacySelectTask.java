/*
 * Task that stores the chosen privacy on the account form's profile, updates the field's label and
 * then goes back.
 */
package unnamed;

class PrivacySelectTask extends ValueRunnable {

    private final AccountForm form;

    PrivacySelectTask(AccountForm form) {
        this.form = form;
    }

    public void run() {
        int privacy = ((Integer)getValue()).intValue();
        // Choice 0 maps to privacy 1, and every other choice maps to 0.
        AccountForm.getProfile(form).setPrivacy(privacy == 0 ? (byte) 1 : (byte) 0);
                AccountForm.getPrivacyField(form).setText(AccountForm.getProfile(form).getPrivacyLabel());
        Controller.goBackOrHome();
    }

}
