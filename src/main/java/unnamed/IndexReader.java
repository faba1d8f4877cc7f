package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

final class IndexReader implements RecordVisitor {
    /**
     * The record id comes from getRecordId(); the stream must start with the user id in UTF form.
     */
    public void visit(StoreRecord file) {
        int id = file.getRecordId();
        DataInputStream in = new DataInputStream(file.openStream());
        try {
            // Add id cache
            String userId = in.readUTF();
            BuddyListCache.entriesTable().put(userId, new Integer(id));
        } catch (IOException ioe) {
            ErrorReporter.log((byte) 2, "[BuddyListCache] Error creating index " + ioe.toString());
        }
    }
}
