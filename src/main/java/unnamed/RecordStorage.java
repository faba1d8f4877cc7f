/*
 * Implements StorageBackend on MIDP record stores. Each opened store is kept in a static cache,
 * and access is serialised per store name by a lock object. Reads, visits, deletes and clears run
 * on the caller's thread under that lock, while commitRecord queues the record and listener for a
 * single worker started on first use. The package accessors expose the queue, the locks and store
 * opening to other classes. checkSchemaVersion compares the stored version with the session count
 * and, when needed, deletes stores and queues the new version.
 */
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
    /**
     * Maps a store name to its open RecordStore, which stays cached until a delete, a clear or
     * findFirstRecord removes it.
     */
    private static Hashtable openStores = new Hashtable();
    /**
     * Maps a store name to its lock object; entries are only added, so each name keeps one mutex.
     */
    private static Hashtable lockTable = new Hashtable();

    /**
     * Synchronized on the class, so two first commits cannot both create a queue and a worker.
     */
    private synchronized static void startWorker() {
        if (storeQueue == null) {
            storeQueue = new SynchronizedQueue();
            storeWorker = new NamedThread("Storage consummer", new RecordWriter());
            storeWorker.start();
        }
    }

    /**
     * Synchronized so that concurrent first requests for one name get the same mutex.
     */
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

    /**
     * Returns the cached store if there is one, otherwise opens it with creation allowed under a
     * fixed prefix and caches it.
     */
    private static RecordStore openStore(String storeName) throws RecordStoreException {
        RecordStore store = null;
        if ((store = (RecordStore) openStores.get(storeName)) != null) {
            return store;
        }
        store = RecordStore.openRecordStore("com.7syntax.handivi." + storeName, true);
        openStores.put(storeName, store);
        return store;
    }

    public StoreRecord openRecord(String storeName, int id) {
        StoreRecord record = null;
        try {
            synchronized (lockFor(storeName)) {
                RecordStore store = openStore(storeName);
                // Any failure, such as an unknown id, is logged and returns null.
                record = new StoreRecord( storeName, id, store.getRecord(id));
            }
        }
        catch (Exception e) {
            ErrorReporter.log( (byte) 2, "[RecordStore] #get(" + storeName + ","
                               + id + ") " + e.toString());
        }
        return record;
    }

    public void commitRecord(StoreRecord record, RecordWriteListener listener) {
        // The worker starts on the first commit, and each queue entry is a record paired with its
        // listener, which may be null.
        if (storeQueue == null) {
            startWorker();
        }
        storeQueue.put(new Object[] { record, listener });
    }

    public void visitRecords(String storeName, RecordVisitor visitor) {
        try {
            synchronized (lockFor(storeName)) {
                RecordStore store = openStore(storeName);
                // With a null filter and comparator and no updates, records come in no set order
                // and later changes are not seen.
                RecordEnumeration e = store.enumerateRecords(null, null, false);
                while (e.hasNextElement()) {
                    int id = e.nextRecordId();
                    byte[] value = store.getRecord( id);
                    visitor.visit(new StoreRecord(storeName, id, value));
                }
                e.destroy();
            }
        } catch (Exception e) {
            ErrorReporter.log( (byte) 2, "[RecordStore] #visit() " + e.toString());
        }
    }

    public void deleteRecord(String storeName, int id) {
        // Id 0 is skipped because record store ids start at 1, and upgradeSchema builds its
        // version record with id 0 before it is written.
        if (id == 0) {
            return;
        }
        try {
            synchronized (lockFor(storeName)) {
                openStore(storeName).deleteRecord(id);
                // The store is closed and removed from the cache after each delete, so the next
                // access reopens it.
                closeStore(storeName);
            }
        }
        catch (Exception e) {
            ErrorReporter.log( (byte) 2, "[RecordStore] #delete(" + storeName + ","
                               + id + ") " + e.toString());
        }
    }

    public void clearStore(String storeName) {
        try {
            synchronized (lockFor(storeName)) {
                RecordStore store = openStore(storeName);
                RecordEnumeration e = store.enumerateRecords(null, null, false);
                while (e.hasNextElement()) {
                    // The enumeration is not kept updated, so deleting while walking it leaves the
                    // ids it returns unchanged.
                    store.deleteRecord(e.nextRecordId());
                }
                e.destroy();
                closeStore(storeName);
            }
        } catch (Exception e) {
            ErrorReporter.log((byte) 2, "[RecordStore] #delete2(" + storeName + ") " + e.toString());
        }
    }

    /**
     * Returns 0 when the store cannot be opened or read.
     */
    public long getLastModified(String storeName) {
        try {
            synchronized (lockFor(storeName)) {
                RecordStore store = openStore(storeName);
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

    /**
     * An upgrade runs when there is no version record, when its int is below the session count, or
     * when reading it fails. For example, a stored 3 with a count of 4 upgrades, while a stored 4
     * keeps the data.
     */
    public void checkSchemaVersion() {
        StoreRecord versionRecord = findFirstRecord("version");
        if (versionRecord == null) {
            upgradeSchema();
        } else {
            DataInputStream in = null;
            try {
                in = new DataInputStream(versionRecord.openStream());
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
                // Stores whose names contain preferences or c.res survive, and every other store
                // is deleted.
                if ((storeName.indexOf("preferences") == -1) && (storeName.indexOf("c.res") == -1)) {
                    try {
                        RecordStore.deleteRecordStore(storeName);
                    } catch (Exception ex) {
                        ErrorReporter.log(
                            (byte) 2, "[J2MEStorage] Upgrade schema " + ex.toString());
                    }
                }
            }
            // Settings are reset only when the store list could be read.
            AppSettings.getInstance().reset();
        }
        int schemaVersion = AppSession.getInstance().getCount();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        try {
            out.writeInt(schemaVersion);
        } catch (IOException e) {
        }
        // The version is queued for the worker, so it may not be written yet when this returns.
        commitRecord(new StoreRecord( "version", 0, buffer.toByteArray()), null);
    }

    /**
     * Unlike the other readers it takes no lock, closes the store itself, and then clears the
     * whole cache, dropping every cached handle.
     */
    private StoreRecord findFirstRecord(String storeName) {
        StoreRecord entry = null;
        RecordStore store = null;
        try {
            store = openStore(storeName);
            RecordEnumeration e = store.enumerateRecords(null, null, false);
            if (e.hasNextElement()) {
                int id = e.nextRecordId();
                byte[] value = store.getRecord( id);
                entry = new StoreRecord( storeName, id, value);
            }
            e.destroy();
            store.closeRecordStore();
            openStores.clear();
        }
        catch (Exception e) {
            ErrorReporter.log((byte) 2, "[RecordStore] #find_first(" + storeName + ") " + e.toString());
        }
        return entry;
    }

    static SynchronizedQueue getWorkQueue() {
        return storeQueue;
    }

    static Object getLockObject(String storeName) {
        return lockFor(storeName);
    }

    static RecordStore getOpenStore(String storeName) throws RecordStoreException {
        return openStore(storeName);
    }
}
