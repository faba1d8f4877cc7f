package unnamed;

/**
 * Steps the message viewer to a neighbouring message of the page it was opened from.
 */
public interface MessageNavigator {
    /**
     * Opens the next (or previous) message; false when there is none on this page.
     */
    boolean navigate();
}
