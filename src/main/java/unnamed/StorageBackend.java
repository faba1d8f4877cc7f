package unnamed;

/**
 * Tag-keyed storage operations; commitRecord reports completion through the listener.
 */
public interface StorageBackend {
    long readLong(String tag);

    StoreRecord openRecord(String tag, int mode);

    void putValue(String tag, RecordVisitor value);

    void deleteRecord(String tag, int value);

    void clearStore(String tag);

    void commitRecord(StoreRecord attachment, RecordWriteListener listener);

    void flush();
}
