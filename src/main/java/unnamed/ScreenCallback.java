package unnamed;

/** Told by BaseScreen.fireEvent after an input changed the screen. */
public interface ScreenCallback {
    /**
     * screen is the BaseScreen whose input caused the change.
     */
    void onEvent(BaseScreen screen);
}
