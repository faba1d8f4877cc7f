package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Task that runs on the response of an update request.
 * It stores the returned settings and shows the upgrade dialog
 * when the reported version is newer than the running one.
 */
class UpdateCheckCallback extends NetworkTask {

	private final ScreenRouter info;

	UpdateCheckCallback(final ScreenRouter info) {
		this.info = info;
	}

	public void onSuccess(Object value) {
		Hashtable table = (Hashtable) value;
		AppSettings settings = AppSettings.getInstance();

		Enumeration enumeration = table.keys();

		// populate the settings
		while (enumeration.hasMoreElements()) {
			// Keys are expected to be Byte objects and values Strings; any other type fails with a
			// ClassCastException.
			Byte key = (Byte) enumeration.nextElement();
			settings.set(key.byteValue(), (String) table.get(key));
		}

		// compare now with the version settings
		int[] version = AppSession.getInstance().getIntArray();

		// the reported version, as "major.minor"
		String updateId = settings.get((byte) 110);
		boolean show_update_dialog = false;

		// An empty or missing version leaves the flag false, so the pending target runs instead of
		// the dialog.
		if (updateId != null && !updateId.equals("")) {

			String[] v = TextUtil.split(updateId, '.');

			// Only a two-part "major.minor" value is compared; "2", "2.1.3" or null from split
			// never show the dialog.
			if (v != null && v.length == 2) {

				// Compares major first, then minor: with a running version of 2.3, "2.4" or "3.0"
				// shows the dialog, while "2.3" or "1.9" does not.
				for (int i = 0; i < v.length; i++) {
					try {
						int part = Integer.parseInt(v[i]);
						if (part > version[i]) {
							show_update_dialog = true;
							break;
						}
						if (part < version[i]) {
							// reported version is older
							break;
						}

					} catch (NumberFormatException ex) {
						// invalid version, no update
						break;
					}

				}
			}
		}

		if (show_update_dialog) {
			// show the dialog; declining it goes on to the screen the check was sent to
			HandiviMIDlet.instance.showUpgradeAvailable(ScreenRouter.getTarget(info));
		} else {
			if (ScreenRouter.getTarget(info) != null) {
				ScreenRouter.getTarget(info).run();
			}
		}
	}

	public void onFailure() {
		if (ScreenRouter.getTarget(info) != null) {
			ScreenRouter.getTarget(info).run();
		}
	}

	/**
	 * The error alert's action 1 runs a shutdown task.
	 */
	public void handleError(Exception ex) {
		// The cron's check (no target) runs unseen: a network error then waits for the next one.
		if (ScreenRouter.getTarget(info) == null) {
			return;
		}
		AlertScreen alert = new AlertScreen("Oops...",
				ex.toString(), (byte) 2, false);

		alert.setHandler(1, new ShutdownTask(this));
		alert.show();
	}
}
