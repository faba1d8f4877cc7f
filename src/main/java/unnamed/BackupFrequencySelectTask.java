package unnamed;

// handle backup frequency action
class BackupFrequencySelectTask extends ValueRunnable {
	
	private final SettingsScreen owner;
	
	BackupFrequencySelectTask(final SettingsScreen owner) {
		this.owner = owner;
	}

	public void run() {
		// The value must be an Integer. Another type throws ClassCastException, and null fails at
		// toString.
		Integer number = (Integer) getValue();
		
		String s = number.toString();
		// get the label corresponding to this value
		String dl = SettingsScreen.backupLabelOf(owner, s);

		// modify the list items label and update the settings
		((TextItem) SettingsScreen.getSettingsList(owner).getCurrentItem()).setText(dl);
		// Stores the backup frequency row as a decimal string, e.g. 2 becomes "2".
		SettingsScreen.getSettingsValues(owner).put(SettingsController.BACKUP_FREQUENCY, s);

		// go back to the main menu
		Controller.goBackOrHome();

	}
}
