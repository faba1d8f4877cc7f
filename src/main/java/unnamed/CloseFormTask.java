package unnamed;

class CloseFormTask extends ValueRunnable {

	private final AccountForm form;

	CloseFormTask(AccountForm form) {
		this.form = form;
	}

	/**
	 * Stored form is unused; only returns to the previous screen.
	 */
	public void run() {
		BaseScreen2.returnToMain();
	}

}
