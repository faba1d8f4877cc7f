package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

/**
 * Worker that takes write requests from the shared queue and stores each one in its record store.
 * A request is an array holding the record at index 0 and an optional listener at index 1.
 */
final class RecordWriter implements Runnable {
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
        while(true) {
            // pop the next request off the queue and write the data
            Object[] request = (Object[]) RecordStorage.getWorkQueue().take();
            if(request == null) {
                // a null request ends the thread
                return;
            }
            StoreRecord record = (StoreRecord) request[0];
            RecordWriteListener callback = (RecordWriteListener) request[1];
            try {
                int recordId = 0;
                // Writes to one store are serialized on that store's lock object, so other threads
                // using the same name never interleave with this one.
                synchronized(RecordStorage.getLockObject(record.getStoreName())) {
                    RecordStore recordStore = RecordStorage.getOpenStore(record.getStoreName());
                    int requiredSpace = record.getData().length;
                    // A request is written only when its size is strictly below the free space.
                    // Otherwise the oldest cached images are evicted and the request is queued
                    // again, so it is retried until enough space has been freed; once no image is
                    // left to evict, it is dropped.
                    if(requiredSpace >= recordStore.getSizeAvailable()) {
                        // free some space and queue the request again
                        if(ImageCache.evictOldest()) {
                            RecordStorage.getWorkQueue().put(request);
                        }
                        continue;
                    }
                    // A record id of 0 means the record has no id yet and is added as a new
                    // record. Any other value is treated as an existing record id and that record
                    // is overwritten.
                    recordId = record.getRecordId();
                    if(record.getRecordId() == 0) {
                        recordId = recordStore.addRecord(record.getData(), 0, requiredSpace);
                    } else {
                        recordStore.setRecord(recordId, record.getData(), 0, requiredSpace);
                    }
                }
                // The listener runs outside the lock, and only after a successful write.
                if(callback != null) {
                    callback.onRecordWritten(recordId);
                }
            } catch (RecordStoreFullException e) {
                if(ImageCache.evictOldest()) {
                    RecordStorage.getWorkQueue().put(request);
                }
            } catch (InvalidRecordIDException e) {
                // the record to overwrite is gone: no eviction or retry can bring it back
                ErrorReporter.log((byte) 2, "[RecordStore] #set(" + record.getStoreName() + ","
                                  + record.getRecordId() + ") " + e.toString());
            } catch (RecordStoreException e) {
                if(ImageCache.evictOldest()) {
                    RecordStorage.getWorkQueue().put(request);
                }
            }
        }
    }
}
