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

		// check if we got a sync setting. if the  value is null
		// then get rid of the key
		String csync = (String) values.get(SettingsController.PHOTO_SIZE);
		// A missing sync value removes setting 5 rather than keeping the old one.
		if (csync != null) {
			settings.set((byte) 5, csync);
		} else {
			settings.remove((byte) 5);
		}

		// A missing load value leaves setting 111 as it was.
		String cload = (String) values.get(SettingsController.DAILY_DIGEST);
		if (cload != null) {
			settings.set((byte) 111, cload);
		}

		String ccleanup = (String) values.get(SettingsController.BACKUP_FREQUENCY);
		// Unlike the other two, the cleanup value is set even when it is null.
		settings.set((byte) 113, ccleanup);

		MessageDialogs.showMessage("Success!", "Your settings have been updated");
	}
}
