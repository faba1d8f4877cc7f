package unnamed;

/**
 * Opens the settings screen, sending signal 2 to the inherited returnHandler and signal 1 to the save
 * task.
 */
public class ImageSyncTask extends BaseScreen2 {

    /**
     * Byte objects, so the codes can be stored in Hashtables and other object-only containers.
     */
    public static final Byte TASK_SYNC = new Byte((byte) 1);
    public static final Byte TASK_LOAD = new Byte((byte) 2);
    public static final Byte TASK_CLEANUP = new Byte((byte) 3);

    private SettingsScreen scheduler;
    private ValueRunnable imageTask = new SaveSettingsTask(this);

    public ImageSyncTask() {
        scheduler = new SettingsScreen();
        // returnHandler is inherited from BaseScreen2
        scheduler.setHandler(2, returnHandler);
        scheduler.setHandler(1, imageTask);
    }

    public void run() {
        scheduler.show();
    }
}
