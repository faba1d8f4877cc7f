/*
 * Shows a date as day/month/year text and edits it on a separate toolkit Form holding a DateField.
 * openEditor remembers the current screen and shows the form. commandAction returns to that screen
 * on either command, copying the new date back through setDate and notifying listeners only on OK.
 * The date field is the one state shared by setDate, the editor's initial value and getDate.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The toolkit's DateField: shows its date (or nothing) under the label; FIRE or a tap opens the
 * phone's date editor, whose OK keeps the new date.
 */
public class DateInputItem extends TextItem implements CommandListener {
    /**
     * DateField input mode, passed unchanged to the editor.
     */
    private int mode;
    /**
     * Null shows an empty text.
     */
    private Date date;
    private DateField editorField;
    /**
     * Screen to return to once the editor closes; set each time the editor opens.
     */
    private BaseScreen returnScreen;

    public DateInputItem(String label, int mode) {
        super(label, "", 3, null);
        this.mode = mode;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        setText(format(date));
        invalidate();
    }

    /**
     * Zero-pads day and month and adds 1 to the month, since Calendar months start at 0: day 5 and
     * month index 2 give "05/03/" followed by the year.
     */
    private static String format(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH) + 1;
        return (day < 10 ? "0" : "") + day + "/" + (month < 10 ? "0" : "") + month + "/" + c.get(Calendar.YEAR);
    }

    /**
     * The editor opens on release, when the screen treats the key as its fallback key; other keys
     * go to TextItem.
     */
    protected boolean handleKeyRelease(int key, int action) {
        BaseScreen screen = getScreen();
        if (screen != null && screen.isFallbackKey(key, action)) {
            openEditor();
            return true;
        }
        return super.handleKeyRelease(key, action);
    }

    protected boolean handlePointerRelease(int px, int py) {
        // Opens only when the press began on this item and the release lands inside it; release()
        // clears the pressed state first.
        if (pressed && contains(px, py)) {
            release();
            openEditor();
            return true;
        }
        return super.handlePointerRelease(px, py);
    }

    private void openEditor() {
        returnScreen = getScreen();
        Form form = new Form(label == null ? "Date" : label);
        editorField = new DateField(null, mode);
        // A null date passes straight to the DateField, so it starts empty.
        editorField.setDate(date);
        form.append(editorField);
        form.addCommand(Constants.okCommand);
        form.addCommand(Constants.backCommand);
        form.setCommandListener(this);
        ScreenCanvas.setCurrent(Constants.display, form);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == Constants.okCommand) {
            setDate(editorField.getDate());
            // Listeners hear of a change only after OK, and after the new text is set.
            notifyChanged();
        }
        ScreenCanvas.setCurrent(Constants.display, returnScreen);
    }
}
