package unnamed;

// handle custom image sizes
class SelectItemTask3 extends ValueRunnable {
	
	private final SettingsScreen owner;
	
	SelectItemTask3(final SettingsScreen owner) {
		this.owner = owner;
	}

	public void run() {
		Integer number = (Integer) getValue();
		// The value indexes the resolution list; element 1 of the entry is the stored value and
		// may be null.
		String[] resolution = (String[]) SettingsScreen.getResolutions(owner).elementAt(number.intValue());

		// store the selected value, or unset the key when there is none
		if (resolution[1] != null) {
			SettingsScreen.getSettingsValues(owner).put(ImageSyncTask.TASK_SYNC, resolution[1]);
		} else {
			// unset the key
			SettingsScreen.getSettingsValues(owner).remove(ImageSyncTask.TASK_SYNC);
		}

		TextItem currentItem = (TextItem) SettingsScreen.getSettingsList(owner).getCurrentItem();
		// The label is looked up from the same value, null included.
		currentItem.setText(SettingsScreen.resolutionLabelOf(owner, resolution[1]));

		BaseScreen2.returnToMain();

	}

}
