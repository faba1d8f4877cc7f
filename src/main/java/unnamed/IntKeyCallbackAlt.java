package unnamed;

/**
 * Does the same as IntKeyCallback.
 */
final class IntKeyCallbackAlt implements RecordWriteListener {

    private final int key;

    IntKeyCallbackAlt(int key) {
        this.key = key;
    }

    public void onRecordWritten(int recordId) {
        ImageCache.getResourceIndex().put(new Integer(this.key), new Integer(recordId));
    }
}
