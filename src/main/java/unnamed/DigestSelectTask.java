package unnamed;

// handle daily digest action
class DigestSelectTask extends ValueRunnable {
	
	private final SettingsScreen owner;
	
	DigestSelectTask(final SettingsScreen owner) {
		this.owner = owner;
	}

	public void run() {
		// The value must be an Integer; it is stored as its decimal string under the daily digest key.
		Integer number = (Integer) getValue();
		
		String s = String.valueOf(number.intValue());
		// get the label corresponding to this value
		String dl = SettingsScreen.dailyDigestLabelOf(owner, s);

		// modify the list items label and update the settings
		((TextItem) SettingsScreen.getSettingsList(owner).getCurrentItem()).setText(dl);
		// Only the local values table changes here; the settings are written when saved.
		SettingsScreen.getSettingsValues(owner).put(SettingsController.DAILY_DIGEST, s);

		// go back to the main menu
		Controller.goBackOrHome(); 
	}

}
