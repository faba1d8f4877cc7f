/*
 * Task that opens the download page through the platform, appending stored setting 11 as a path
 * segment when it is present. It destroys the application when the platform reports that it must
 * exit first.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.io.ConnectionNotFoundException;

public class OpenWebsiteTask extends ValueRunnable {

	private final HandiviMIDlet midlet;

	public OpenWebsiteTask(HandiviMIDlet midlet) {
		this.midlet = midlet;
	}

	public void run() {
		String url = "http://download.example";
		String code = AppSettings.getInstance().getString((byte) 11);
		// Null and empty codes both leave the base address unchanged.
		if (code != null && !code.equals("")) {
			url = url + "/" + code;
		}
		try {
			if (HandiviMIDlet.instance.platformRequest(url)) {
				HandiviMIDlet.instance.destroyQuietly();
			}
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}

}
