package unnamed;

/**
 * Handler 2 of every settings choice dialog; choices already made stay in the values table
 * unsaved.
 */
class SettingsChoiceCancelTask extends ValueRunnable {

    private final SettingsScreen owner;

    SettingsChoiceCancelTask(final SettingsScreen owner) {
        this.owner = owner;
    }

    /**
     * The owner is kept but not used here.
     */
    public void run() {
        // just go to the main screen
        Controller.goBackOrHome();
    }
}
