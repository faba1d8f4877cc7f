package unnamed;

/**
 * Visits each record of a store: the record id is getRecordId(), the bytes openStream().
 */
public interface RecordVisitor {
    /**
     * Called once for each record of the store being visited.
     */
    void visit(StoreRecord record);
}
