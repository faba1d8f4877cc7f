package unnamed;

/**
 * Told which entry of an option list was chosen.
 */
public interface ActionListener {
    /**
     * The index is zero-based: the first entry is 0.
     */
    void onSelect(int index);
}
