package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A session contract of accessors, flags and listener hooks; its meaning is set by the
 * implementations.
 */
public interface DeviceServices {
	String getString(String defaultValue);
	Vector getList();
	int[] getIntArray();
	int[] getIds();
	int getCount();
	int[] getCounts();
	int getType();
	String getName();
	Object getItem(Object value, int newX, int newY);
	Hashtable getTable();
	void setFlag(String newX, boolean newY);
	boolean isReady();
	void reset();
	boolean isLoaded();
	void setEntry(String newX, ResponseHandler2 newY);
	void setListener(AddressBook listener);
	int[] getValues();
}
