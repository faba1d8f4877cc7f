/*
 * Reads a stored record's leading timestamp and cache key and indexes that key under the record id
 * and the timestamp.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

final class CacheEntryReader implements RecordVisitor {
    public void visit(StoreRecord record) {
        int recId = record.getRecordId();
        DataInputStream in = new DataInputStream(record.openStream());

        try {
            long timestamp = in.readLong();
            String cacheKey = in.readUTF();
            // A record too short for both values is skipped without a message; other read errors
            // are only logged.
            ImageCache.getImageIndex().put(cacheKey, new long[] { recId, timestamp });
        } catch (EOFException ex) {
        } catch (IOException ex) {
            ErrorReporter.log((byte) 2, new StringBuffer().append("[ImageCache] Initializing error: ").append(ex.toString()).toString());
        }
    }
}
