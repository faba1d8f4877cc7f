package unnamed;

/**
 * Operations on named record stores; commitRecord reports completion through the listener.
 */
public interface StorageBackend {
    long getLastModified(String storeName);

    StoreRecord openRecord(String storeName, int recordId);

    void visitRecords(String storeName, RecordVisitor visitor);

    void deleteRecord(String storeName, int recordId);

    void clearStore(String storeName);

    void commitRecord(StoreRecord record, RecordWriteListener listener);

    void checkSchemaVersion();
}
