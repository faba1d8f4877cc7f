package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A session contract of accessors, flags and listener hooks; its meaning is set by the
 * implementations.
 */
public interface DeviceServices {
	String getAppProperty(String defaultValue);
	Vector getPhotoSizes();
	int[] getIntArray();
	int[] getIds();
	int getCount();
	int[] getImageSizes();
	int getIconSize();
	String getCellId();
	Object scaleImage(Object value, int newX, int newY);
	Hashtable getSystemInfo();
	void showWaitDialog(String newX, boolean newY);
	boolean supportsJpeg();
	void initStorage();
	boolean supportsPim();
	void importContacts(String newX, ResponseHandler2 newY);
	void exportContacts(AddressBook listener);
	int[] getScreenSize();
}
