package unnamed;

// handle custom image sizes
class PhotoSizeSelectTask extends ValueRunnable {
	
	private final SettingsScreen owner;
	
	PhotoSizeSelectTask(final SettingsScreen owner) {
		this.owner = owner;
	}

	public void run() {
		// The value must be an Integer index into the resolution list; an index outside it throws
		// from elementAt.
		Integer number = (Integer) getValue();
		// The value indexes the resolution list; element 1 of the entry is the stored value and
		// may be null.
		String[] resolution = (String[]) SettingsScreen.getResolutions(owner).elementAt(number.intValue());

		// store the selected value, or unset the key when there is none
		if (resolution[1] != null) {
			SettingsScreen.getSettingsValues(owner).put(SettingsController.PHOTO_SIZE, resolution[1]);
		} else {
			// unset the key
			SettingsScreen.getSettingsValues(owner).remove(SettingsController.PHOTO_SIZE);
		}

		TextItem currentItem = (TextItem) SettingsScreen.getSettingsList(owner).getCurrentItem();
		// The label is looked up from the same value, null included.
		currentItem.setText(SettingsScreen.resolutionLabelOf(owner, resolution[1]));

		// Goes back only after both the stored setting and the list text are updated.
		Controller.goBackOrHome();

	}

}
