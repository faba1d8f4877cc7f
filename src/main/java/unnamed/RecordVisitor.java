package unnamed;

/**
 * Visits each record of a store: the record id is getStatusCode(), the bytes openStream().
 */
public interface RecordVisitor {
    void visit(FileAttachment record);
}
