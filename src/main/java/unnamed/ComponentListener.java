/*
 * Callback that receives the Item that changed through its single method.
 */
package unnamed;

public interface ComponentListener {
    void itemChanged(Item item);
}
