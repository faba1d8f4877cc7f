package unnamed;

public interface BinaryReceiver {
    /**
     * Receives progress values and raw bytes.
     */
    void reportProgress(int index);

    boolean receive(byte[] bytes);
}
