/*
 * Task that stores the chosen gender on the account form's profile, refreshes the gender field's
 * label and then goes back.
 */
package unnamed;

class GenderSelectTask extends ValueRunnable {

	private final AccountForm form;

	GenderSelectTask(AccountForm form) {
		this.form = form;
	}

	public void run() {
        // Choice 1 stores 1, choice 2 stores 0, and any other value stores -1.
        switch (((Integer) getValue()).intValue()) {
        case 1:
            AccountForm.getProfile(form).setGender((byte) 1);
            break;
        case 2:
            AccountForm.getProfile(form).setGender((byte) 0);
            break;
        default:
            AccountForm.getProfile(form).setGender((byte) -1);
        }
        AccountForm.getGenderField(form).setText(AccountForm.getProfile(form).getGenderLabel());

        Controller.goBackOrHome();
	}

}
