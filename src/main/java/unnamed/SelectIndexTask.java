/*
 * Deferred selection, queued on the display thread by MessageDialogs.selectLater.
 */
package unnamed;

final class SelectIndexTask implements Runnable {
    private final boolean enabled;
    private final BaseScreen target;
    private final int index;

    SelectIndexTask(boolean enabled, BaseScreen target, int index) {
        this.enabled = enabled;
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        // When enabled is false, the index is applied only if nothing is selected yet, so an
        // existing choice is kept. An out-of-range index is silently ignored.
        if (this.enabled || this.target.getSelectedIndex() < 0) {
            try {
                this.target.selectIndex(this.index);
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
    }
}
