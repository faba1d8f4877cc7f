package unnamed;

public interface BinaryReceiver {
    /**
     * Receives values and raw bytes.
     */
    void onValue(int i);

    boolean onBytes(byte[] bytes);
}
