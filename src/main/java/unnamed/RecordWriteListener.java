package unnamed;

/**
 * Told the record id once RecordWriter has stored a record.
 */
public interface RecordWriteListener {
    /**
     * recordId is the id the store assigned to the record just written.
     */
    void onRecordWritten(int recordId);
}
