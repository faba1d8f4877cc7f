package unnamed;

/**
 * Opens the settings screen, sending signal 2 to the inherited listener and signal 1 to the save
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
        // listener is inherited from BaseScreen2
        scheduler.setListener(2, listener);
        scheduler.setListener(1, imageTask);
    }

    public void run() {
        scheduler.startImageThread();
    }
}
