package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.util.Hashtable;

/**
 * Task that does something on succesful save
 * of a setting action
 */
class SettingsSaveCallback extends NetworkTask {

	private final Hashtable values;
	private final SaveSettingsTask store;

	SettingsSaveCallback(SaveSettingsTask store, Hashtable values) {
		this.store = store;
		this.values = values;
	}

	public void onSuccess(Object value) {
		HandiviMIDlet.screenManager.refresh();

		// update the setting values before returning
		AppSettings settings = AppSettings.getInstance();

		// check if we got a photo size setting. if the  value is null
		// then get rid of the key
		String photoSize = (String) values.get(SettingsController.PHOTO_SIZE);
		// A missing photo size removes setting 5 rather than keeping the old one.
		if (photoSize != null) {
			settings.set((byte) 5, photoSize);
		} else {
			settings.remove((byte) 5);
		}

		// A missing daily digest value leaves setting 111 as it was.
		String dailyDigest = (String) values.get(SettingsController.DAILY_DIGEST);
		if (dailyDigest != null) {
			settings.set((byte) 111, dailyDigest);
		}

		String backupFrequency = (String) values.get(SettingsController.BACKUP_FREQUENCY);
		// Unlike the other two, the backup frequency is set even when it is null.
		settings.set((byte) 113, backupFrequency);

		MessageDialogs.showMessage("Success!", "Your settings have been updated");
	}
}
