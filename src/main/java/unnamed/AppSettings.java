package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The app's settings: Strings under byte keys, kept across restarts in the record store
 * "com.7syntax.handivi.preferences" (a name RecordStorage's schema upgrade keeps). Every change
 * is written to the store straight away.
 */
public class AppSettings {
    private static final String STORE = "com.7syntax.handivi.preferences";

    private static AppSettings instance;

    /** Server keys read as numbers before the server has sent them. */
    private static final long[][] DEFAULTS = {
        { 101, 600000 }, { 102, 300 }, { 103, 0 }, { 104, 25 }, { 105, 30 }, { 114, 50 } };

    private Hashtable values = new Hashtable();

    /** Loads the stored settings; a store that cannot be read gives none. */
    AppSettings() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            RecordEnumeration e = store.enumerateRecords(null, null, false);
            // Only the first record is read; save keeps all settings in that one record.
            if (e.hasNextElement()) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(e.nextRecord()));
                // A truncated record throws IOException, and pairs read before that point stay
                // loaded.
                for (int n = in.readInt(); n > 0; n--) {
                    byte key = in.readByte();
                    values.put(new Byte(key), in.readUTF());
                }
            }
            e.destroy();
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            // Not reported: ErrorReporter's request reads these settings.
        } catch (IOException e) {
        }
    }

    /**
     * Synchronized so that concurrent first callers share one instance.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public static AppSettings get() {
        return getInstance();
    }

    /** The value, or null when none is set. */
    public synchronized String get(byte key) {
        return (String) values.get(new Byte(key));
    }

    public String getString(byte key) {
        return get(key);
    }

    public String getValue(byte key) {
        return get(key);
    }

    /** The value as a number; the default of a server key (else 0) when unset or not a number. */
    public long getLong(byte key) {
        // Example: " 42 " gives 42. "abc" under key 104 gives 25, and an unset key 50 gives 0.
        String s = get(key);
        try {
            if (s != null) {
                return Long.parseLong(s.trim());
            }
        } catch (NumberFormatException e) {
        }
        for (int i = 0; i < DEFAULTS.length; i++) {
            // The byte key widens to long for the comparison, so negative keys never match a
            // default.
            if (DEFAULTS[i][0] == key) {
                return DEFAULTS[i][1];
            }
        }
        return 0;
    }

    public int getInt(byte key) {
        // This is a narrowing cast, so values outside int range wrap.
        return (int) getLong(key);
    }

    /** A null value removes the key. */
    public synchronized void set(byte key, String value) {
        if (value == null) {
            values.remove(new Byte(key));
        } else {
            values.put(new Byte(key), value);
        }
        // Every set rewrites the whole record, even when the value is unchanged.
        save();
    }

    public void setValue(byte key, String value) {
        set(key, value);
    }

    public void put(byte key, String value) {
        set(key, value);
    }

    public void remove(byte key) {
        set(key, null);
    }

    /**
     * Called after the cache stores were wiped: drops the stamps that describe those caches
     * (inbox 8, buddy list 9 and 12, friend updates 15).
     */
    public synchronized void reset() {
        // Removes the keys directly and then saves once, rather than saving four times through
        // remove.
        values.remove(new Byte((byte) 8));
        values.remove(new Byte((byte) 9));
        values.remove(new Byte((byte) 12));
        values.remove(new Byte((byte) 15));
        save();
    }

    /** Writes all settings as one record: a count, then each key byte and UTF value. */
    private void save() {
        // Called only from synchronized set and reset, so values cannot change during the write.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The count goes first. Hashtable order is arbitrary, and loading does not depend on
            // it.
            out.writeInt(values.size());
            Enumeration keys = values.keys();
            while (keys.hasMoreElements()) {
                Byte key = (Byte) keys.nextElement();
                out.writeByte(key.byteValue());
                out.writeUTF((String) values.get(key));
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            RecordEnumeration e = store.enumerateRecords(null, null, false);
            // Overwrites the first record if one exists, else adds one, so the store holds a
            // single record.
            if (e.hasNextElement()) {
                store.setRecord(e.nextRecordId(), data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            e.destroy();
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            // Not reported: ErrorReporter's request reads these settings.
        } catch (IOException e) {
        }
    }
}
