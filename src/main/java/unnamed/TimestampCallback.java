/*
 * Once a record is written, indexes this image key under the new record id and the current time in
 * milliseconds.
 */
package unnamed;

final class TimestampCallback implements RecordWriteListener {

    private final String key;

    TimestampCallback(String key) {
        this.key = key;
    }

    public void onRecordWritten(int recordId) {
        ImageCache.getImageIndex().put(this.key, new long[] { recordId, System.currentTimeMillis() });
    }
}
