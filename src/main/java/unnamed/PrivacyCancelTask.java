/*
 * Task that just returns to the previous screen, or to home if there is none.
 */
package unnamed;

class PrivacyCancelTask extends ValueRunnable {

	private final AccountForm form;

	PrivacyCancelTask(AccountForm form) {
		this.form = form;
	}

	public void run() {
		Controller.goBackOrHome();
	}

}
