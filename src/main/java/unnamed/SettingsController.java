package unnamed;

/**
 * Opens the settings screen, sending signal 2 to the inherited returnHandler and signal 1 to the save
 * task.
 */
public class SettingsController extends BaseScreen2 {

    /**
     * Byte objects, so the codes can be stored in Hashtables and other object-only containers.
     */
    public static final Byte PHOTO_SIZE = new Byte((byte) 1);
    public static final Byte DAILY_DIGEST = new Byte((byte) 2);
    public static final Byte BACKUP_FREQUENCY = new Byte((byte) 3);

    private SettingsScreen scheduler;
    private ValueRunnable imageTask = new SaveSettingsTask(this);

    public SettingsController() {
        scheduler = new SettingsScreen();
        // returnHandler is inherited from BaseScreen2
        scheduler.setHandler(2, returnHandler);
        scheduler.setHandler(1, imageTask);
    }

    public void run() {
        scheduler.show();
    }
}
