package unnamed;

/**
 * Gets the bytes of a loaded image, or null when the load failed.
 */
public interface ByteCallback {
    /**
     * data is null on a failed load, so check before decoding.
     */
    void onData(byte[] data);
}
