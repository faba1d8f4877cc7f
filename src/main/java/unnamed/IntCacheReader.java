/*
 * Reads a stored record's leading int resource id and maps it to that record's id in the resource
 * index.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

final class IntCacheReader implements RecordVisitor {

    public void visit(StoreRecord record) {
        int recId = record.getRecordId();
        DataInputStream in = new DataInputStream(record.openStream());
        
        try {
            int resId = in.readInt();
            // A record too short for an int is skipped silently; other read errors are only
            // logged.
            ImageCache.getResourceIndex().put(new Integer(resId), new Integer(recId));
        } catch (EOFException ex) {
        } catch (IOException ex) {
            ErrorReporter.log((byte) 2, new StringBuffer().append("[ImageCache] Initializing error: ").append(ex.toString()).toString());
        }
    }
}
