package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStorage
    implements StorageBackend {

    private static SynchronizedQueue storeQueue;

    private static NamedThread storeWorker;
    private static Hashtable openStores = new Hashtable();
    private static Hashtable lockTable = new Hashtable();

    private synchronized static void startWorker() {
        if (storeQueue == null) {
            storeQueue = new SynchronizedQueue();
            storeWorker = new NamedThread("Storage consummer", new RecordWriter());
            storeWorker.start();
        }
    }

    private synchronized static Object lockFor(String storeName) {
        Object mutex = lockTable.get(storeName);
        if (mutex == null) {
            mutex = new Object();
            lockTable.put(storeName, mutex);
        }
        return mutex;
    }

    private static void closeStore(String storeName) throws RecordStoreException {
        RecordStore store = (RecordStore) openStores.remove(storeName);
        store.closeRecordStore();
    }

    private static RecordStore openStore(String storeName) throws RecordStoreException {
        RecordStore store = null;
        if ((store = (RecordStore) openStores.get(storeName)) != null) {
            return store;
        }
        store = RecordStore.openRecordStore("com.7syntax.handivi." + storeName, true);
        openStores.put(storeName, store);
        return store;
    }

    public StoreRecord openRecord(String key, int id) {
        StoreRecord state = null;
        try {
            synchronized (lockFor(key)) {
                RecordStore store = openStore(key);
                state = new StoreRecord( key, id, store.getRecord(id));
            }
        }
        catch (Exception e) {
            ErrorReporter.log( (byte) 2, "[RecordStore] #get(" + key + ","
                               + id + ") " + e.toString());
        }
        return state;
    }

    public void commitRecord(StoreRecord state, RecordWriteListener l) {
        if (storeQueue == null) {
            startWorker();
        }
        storeQueue.put(new Object[] { state, l });
    }

    public void visitRecords(String key, RecordVisitor c) {
        try {
            synchronized (lockFor(key)) {
                RecordStore store = openStore(key);
                RecordEnumeration e = store.enumerateRecords(null, null, false);
                while (e.hasNextElement()) {
                    int id = e.nextRecordId();
                    byte[] value = store.getRecord( id);
                    c.visit(new StoreRecord(key, id, value));
                }
                e.destroy();
            }
        } catch (Exception e) {
            ErrorReporter.log( (byte) 2, "[RecordStore] #visit() " + e.toString());
        }
    }

    public void deleteRecord(String key, int id) {
        if (id == 0) {
            return;
        }
        try {
            synchronized (lockFor(key)) {
                openStore(key).deleteRecord(id);
                closeStore(key);
            }
        }
        catch (Exception e) {
            ErrorReporter.log( (byte) 2, "[RecordStore] #delete(" + key + ","
                               + id + ") " + e.toString());
        }
    }

    public void clearStore(String key) {
        try {
            synchronized (lockFor(key)) {
                RecordStore store = openStore(key);
                RecordEnumeration e = store.enumerateRecords(null, null, false);
                while (e.hasNextElement()) {
                    store.deleteRecord(e.nextRecordId());
                }
                e.destroy();
                closeStore(key);
            }
        } catch (Exception e) {
            ErrorReporter.log((byte) 2, "[RecordStore] #delete2(" + key + ") " + e.toString());
        }
    }

    public long getLastModified(String keyName) {
        try {
            synchronized (lockFor(keyName)) {
                RecordStore store = openStore(keyName);
                return store.getLastModified();
            }
        }
        catch (RecordStoreNotOpenException e) {
        }
        catch (RecordStoreFullException e) {
        }
        catch (RecordStoreException e) {
        }
        return 0;
    }

    public void checkSchemaVersion() {
        StoreRecord fd = findFirstRecord("version");
        if (fd == null) {
            upgradeSchema();
        } else {
            DataInputStream in = null;
            try {
                in = new DataInputStream(fd.openStream());
                int installedVersion = in.readInt();
                int schemaVersion = AppSession.getInstance().getCount();
                in.close();
                if (installedVersion < schemaVersion) {
                    upgradeSchema();
                }
            } catch (IOException e) {
                upgradeSchema();
            }
        }
    }

    private void upgradeSchema() {
        String[] stores = RecordStore.listRecordStores();
        if (stores != null) {
            for (int j = 0; j < stores.length; j++) {
                String storeName = stores[j];
                if ((storeName.indexOf("preferences") == -1) && (storeName.indexOf("c.res") == -1)) {
                    try {
                        RecordStore.deleteRecordStore(storeName);
                    } catch (Exception ex) {
                        ErrorReporter.log(
                            (byte) 2, "[J2MEStorage] Upgrade schema " + ex.toString());
                    }
                }
            }
            AppSettings.getInstance().reset();
        }
        int schemaVersion = AppSession.getInstance().getCount();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        try {
            out.writeInt(schemaVersion);
        } catch (IOException e) {
        }
        commitRecord(new StoreRecord( "version", 0, buffer.toByteArray()), null);
    }

    private StoreRecord findFirstRecord(String key) {
        StoreRecord entry = null;
        RecordStore store = null;
        try {
            store = openStore(key);
            RecordEnumeration e = store.enumerateRecords(null, null, false);
            if (e.hasNextElement()) {
                int id = e.nextRecordId();
                byte[] value = store.getRecord( id);
                entry = new StoreRecord( key, id, value);
            }
            e.destroy();
            store.closeRecordStore();
            openStores.clear();
        }
        catch (Exception e) {
            ErrorReporter.log((byte) 2, "[RecordStore] #find_first(" + key + ") " + e.toString());
        }
        return entry;
    }

    static SynchronizedQueue getWorkQueue() {
        return storeQueue;
    }

    static Object getLockObject(String s) {
        return lockFor(s);
    }

    static RecordStore getOpenStore(String s) throws RecordStoreException {
        return openStore(s);
    }
}
