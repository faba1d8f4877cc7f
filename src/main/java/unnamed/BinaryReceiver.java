package unnamed;

public interface BinaryReceiver {
    /**
     * Receives progress values and raw bytes.
     */
    void reportProgress(int i);

    boolean receive(byte[] bytes);
}
