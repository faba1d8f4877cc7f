/*
 * Declares device-side calls: app properties, screen, photo and image sizes, image scaling, system
 * info, a wait dialog, storage setup, JPEG and PIM support checks, and contact import through a
 * ContactHandler or export from a JsonArray.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The device facts and services the app asks for; DeviceInfo implements them.
 */
public interface DeviceServices {
	String getAppProperty(String name);
	Vector getPhotoSizes();
	int[] getIntArray();
	int[] getIds();
	int getCount();
	int[] getImageSizes();
	int getIconSize();
	String getCellId();
	Object scaleImage(Object image, int width, int height);
	Hashtable getSystemInfo();
	void showWaitDialog(String description, boolean cancellable);
	boolean supportsJpeg();
	void initStorage();
	boolean supportsPim();
	void importContacts(String pattern, ContactHandler callback);
	void exportContacts(JsonArray contacts);
	int[] getScreenSize();
}
