/*
 * Once a record is written, maps this key to the new record id in the resource index.
 */
package unnamed;

final class IntKeyCallback implements RecordWriteListener {

    private final int key;

    IntKeyCallback(int key) {
        this.key = key;
    }

    public void onRecordWritten(int recordId) {
        ImageCache.getResourceIndex().put(new Integer(this.key), new Integer(recordId));
    }
}
