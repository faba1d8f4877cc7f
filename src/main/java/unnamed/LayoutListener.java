package unnamed;

/**
 * Told when an item's layout changed while it is shown (reason 0: the text lines were laid out
 * again).
 */
public interface LayoutListener {
    /**
     * Only reason 0 is defined; item is the shown item that changed.
     */
    void onLayoutChanged(int reason, Item item);
}
