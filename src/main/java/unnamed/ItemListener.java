package unnamed;

/**
 * Listener an ItemList may hold for its pointer events; consumed tells ChoiceGroup that a press
 * that moved the focus may still select.
 */
public class ItemListener {
    /**
     * A plain public field, read and written directly with no accessor.
     */
    public boolean consumed;
}
