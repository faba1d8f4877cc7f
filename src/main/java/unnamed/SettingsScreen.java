/*
 * Shows three setting rows built from the stored values and edits a local table of codes through
 * choice dialogs. The constructor reads the stored settings, fills the table and labels each row
 * from it. Change opens a dialog for the focused row with its current code preselected, and the
 * row's own task handles the pick. Every dialog shares one cancel task. Photo size is labelled
 * through resolutionLabelOf, and the other two rows through labelOf with their fixed lists.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * The settings screen: photo size (setting 5), daily digest (111) and backup frequency (113).
 * Each row opens a choice dialog; the choice only changes the local values table, under the
 * SettingsController keys. Save sends event 1 with that table, Back signal 2.
 */
public class SettingsScreen extends AsyncImageScreen implements CommandListener {
    /**
     * Index i is the label for stored code i, so code "1" shows "On".
     */
    private static final String[] DIGEST_LABELS = { "Off", "On" };
    /**
     * Codes "0" to "3" map to these labels in order, so "2" shows "Weekly".
     */
    private static final String[] BACKUP_LABELS = { "Never", "Daily", "Weekly", "Monthly" };

    private ItemForm settingsList;
    private TextItem sizeItem;
    private TextItem digestItem;
    private TextItem backupItem;
    /**
     * Entries are String[]{label, snapshot encoding or null}; the first one is "Default".
     */
    private Vector resolutions;
    /**
     * Keyed by the SettingsController constants. Digest and backup are always present; photo size
     * is present only once one is stored.
     */
    private Hashtable settingsValues = new Hashtable();
    private Command changeCommand = new Command("Change", Command.OK, 0);
    private Command saveCommand = new Command("Save", Command.SCREEN, 1);
    private Command backCommand = new Command("Back", Command.BACK, 2);
    private ValueRunnable sizeTask = new PhotoSizeSelectTask(this);
    private ValueRunnable digestTask = new DigestSelectTask(this);
    private ValueRunnable backupTask = new BackupFrequencySelectTask(this);
    private ValueRunnable cancelTask = new SettingsChoiceCancelTask(this);

    public SettingsScreen() {
        // This vector must hold at least one entry, because resolutionLabelOf falls back to
        // element 0.
        this.resolutions = AppSession.getSession().getPhotoSizes();
        AppSettings settings = AppSettings.getInstance();
        String size = settings.get((byte) 5);
        // A missing size is left out of the table because Hashtable rejects null values.
        if (size != null) {
            this.settingsValues.put(SettingsController.PHOTO_SIZE, size);
        }
        // The save job sends both of these, so they always hold a value.
        this.settingsValues.put(SettingsController.DAILY_DIGEST, valueOr(settings.get((byte) 111)));
        this.settingsValues.put(SettingsController.BACKUP_FREQUENCY, valueOr(settings.get((byte) 113)));

        this.settingsList = new ItemForm("Settings");
        // A null size matches no entry, so the row shows the first label, "Default".
        this.sizeItem = new TextItem("Photo size", resolutionLabelOf(this, size), 2, Constants.VALUE_STYLE);
        this.settingsList.addItem(this.sizeItem);
        this.digestItem = new TextItem("Daily digest", dailyDigestLabelOf(this, (String) this.settingsValues.get(SettingsController.DAILY_DIGEST)), 2, Constants.VALUE_STYLE);
        this.settingsList.addItem(this.digestItem);
        this.backupItem = new TextItem("Backup frequency", backupLabelOf(this, (String) this.settingsValues.get(SettingsController.BACKUP_FREQUENCY)), 2, Constants.VALUE_STYLE);
        this.settingsList.addItem(this.backupItem);
        this.settingsList.addCommand(this.changeCommand);
        this.settingsList.addCommand(this.saveCommand);
        this.settingsList.addCommand(this.backCommand);
        this.settingsList.setCommandListener(this);
    }

    public void show() {
        HandiviMIDlet.showScreen(this.settingsList);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == this.saveCommand) {
            // Save hands over the whole table, including values the user never changed.
            sendEvent(1, this.settingsValues);
        } else if (c == this.backCommand) {
            sendSignal(2);
        } else if (c == this.changeCommand) {
            // The dialog depends on which row has focus. With focus on none of the three rows, no
            // dialog opens.
            Item item = this.settingsList.getCurrentItem();
            ChoiceDialog dialog;
            if (item == this.sizeItem) {
                String current = (String) this.settingsValues.get(SettingsController.PHOTO_SIZE);
                String[] options = new String[this.resolutions.size()];
                // This stays 0 when no encoding matches, so a null current size preselects
                // "Default".
                int selected = 0;
                for (int i = 0; i < options.length; i++) {
                    String[] entry = (String[]) this.resolutions.elementAt(i);
                    options[i] = entry[0];
                    // If two entries share an encoding, the later one wins, because the loop does
                    // not stop at a match.
                    if (current != null && current.equals(entry[1])) {
                        selected = i;
                    }
                }
                dialog = new ChoiceDialog("Photo size", null, options, selected);
                dialog.setHandler(1, this.sizeTask);
            } else if (item == this.digestItem) {
                // The stored code is itself the row number, so "1" preselects "On".
                dialog = new ChoiceDialog("Daily digest", null, DIGEST_LABELS,
                        rowOf((String) this.settingsValues.get(SettingsController.DAILY_DIGEST)));
                dialog.setHandler(1, this.digestTask);
            } else if (item == this.backupItem) {
                dialog = new ChoiceDialog("Backup frequency", null, BACKUP_LABELS,
                        rowOf((String) this.settingsValues.get(SettingsController.BACKUP_FREQUENCY)));
                dialog.setHandler(1, this.backupTask);
            } else {
                return;
            }
            // This is reached only after one of the three branches has built a dialog.
            dialog.setHandler(2, this.cancelTask);
            dialog.show();
        }
    }

    private static String valueOr(String value) {
        // A missing value counts as code "0", which is the first label of each list ("Off" or
        // "Never").
        return value != null ? value : "0";
    }

    /**
     * The row a stored code stands for, or -1 when it is no row number.
     */
    private static int rowOf(String code) {
        // Integer.parseInt throws NumberFormatException on null as well, so a null code also gives
        // -1.
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String labelOf(String[] labels, String code) {
        int row = rowOf(code);
        // Any code outside the list falls back to the first label; for backup, both "7" and "x"
        // show "Never".
        return (row >= 0 && row < labels.length) ? labels[row] : labels[0];
    }

    static ItemForm getSettingsList(SettingsScreen s) {
        return s.settingsList;
    }

    static Hashtable getSettingsValues(SettingsScreen s) {
        return s.settingsValues;
    }

    static Vector getResolutions(SettingsScreen s) {
        return s.resolutions;
    }

    static String dailyDigestLabelOf(SettingsScreen s, String code) {
        return labelOf(DIGEST_LABELS, code);
    }

    static String backupLabelOf(SettingsScreen s, String code) {
        return labelOf(BACKUP_LABELS, code);
    }

    /**
     * The label of the resolution with this encoding; "Default" for null or an unknown one.
     */
    static String resolutionLabelOf(SettingsScreen s, String encoding) {
        // A null encoding never matches, not even an entry whose own encoding is null.
        for (int i = 0; i < s.resolutions.size(); i++) {
            String[] entry = (String[]) s.resolutions.elementAt(i);
            if (encoding != null && encoding.equals(entry[1])) {
                return entry[0];
            }
        }
        // Entry 0 is the Default row, so an empty resolutions vector would throw here.
        return ((String[]) s.resolutions.elementAt(0))[0];
    }
}
