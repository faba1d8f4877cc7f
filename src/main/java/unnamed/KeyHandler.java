/*
 * Receives a key code and answers the caller with a boolean.
 */
package unnamed;

public interface KeyHandler {
    public boolean handleKey(int key);
}
