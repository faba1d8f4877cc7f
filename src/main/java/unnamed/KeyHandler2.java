package unnamed;

/**
 * Key callback; returning true means the key was consumed.
 */
public interface KeyHandler2 {
    public boolean handleKey(int key);
}
