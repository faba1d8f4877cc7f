package unnamed;

/**
 * Tag-keyed storage operations; commitRecord reports completion through the listener.
 */
public interface StorageBackend {
    long getLastModified(String tag);

    StoreRecord openRecord(String tag, int mode);

    void visitRecords(String tag, RecordVisitor value);

    void deleteRecord(String tag, int value);

    void clearStore(String tag);

    void commitRecord(StoreRecord attachment, RecordWriteListener listener);

    void checkSchemaVersion();
}
