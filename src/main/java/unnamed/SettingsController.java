package unnamed;

/**
 * Opens the settings screen, sending signal 2 to the inherited returnHandler and signal 1 to the save
 * task.
 */
public class SettingsController extends Controller {

    /**
     * Byte objects, so the codes can be stored in Hashtables and other object-only containers.
     */
    public static final Byte PHOTO_SIZE = new Byte((byte) 1);
    /**
     * The three keys must stay distinct, since they share one Hashtable.
     */
    public static final Byte DAILY_DIGEST = new Byte((byte) 2);
    public static final Byte BACKUP_FREQUENCY = new Byte((byte) 3);

    private SettingsScreen settingsScreen;
    private ValueRunnable saveTask = new SaveSettingsTask(this);

    public SettingsController() {
        // Built once per controller, so the screen's values are read from the settings at
        // construction.
        settingsScreen = new SettingsScreen();
        // returnHandler is inherited from Controller
        settingsScreen.setHandler(2, returnHandler);
        // Save passes the screen's values table as the event value to SaveSettingsTask.
        settingsScreen.setHandler(1, saveTask);
    }

    public void run() {
        settingsScreen.show();
    }
}
