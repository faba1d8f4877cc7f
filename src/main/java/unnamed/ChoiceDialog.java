/*
 * Builds an ItemForm with an optional text line and an exclusive ChoiceGroup of the options, and
 * shows it on show(). Its OK and Back commands come back to commandAction, which turns them into
 * the dialog's event and signal.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Picks one of several options, starting on the one given. Event 1 gets the chosen index
 * (Integer), signal 2 is Back.
 */
public class ChoiceDialog extends AsyncImageScreen implements CommandListener {
    private ItemForm form;
    private ChoiceGroup choices;
    private Command okCommand = new Command("OK", Command.OK, 1);
    private Command backCommand = new Command("Back", Command.BACK, 2);

    public ChoiceDialog(String title, String text, String[] options, int selected) {
        this.form = new ItemForm(title);
        if (text != null) {
            this.form.addItem(new TextItem(null, text));
        }
        this.choices = new ChoiceGroup(null, Choice.EXCLUSIVE, ChoiceGroup.createItems(options, null, Choice.EXCLUSIVE, null), null, false);
        // A negative or too-large index skips preselection, so setSelectedIndex only ever sees 0
        // to options.length - 1; for example, -1 with three options presets nothing.
        if (selected >= 0 && selected < options.length) {
            this.choices.setSelectedIndex(selected, true);
        }
        this.form.addItem(this.choices);
        this.form.addCommand(this.okCommand);
        this.form.addCommand(this.backCommand);
        this.form.setCommandListener(this);
    }

    public void show() {
        HandiviMIDlet.showScreen(this.form);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == this.okCommand) {
            // The index is read when OK is pressed, not when a row changes, and is boxed as an
            // Integer to travel as the event's value.
            sendEvent(1, new Integer(this.choices.getSelectedIndex()));
        } else if (c == this.backCommand) {
            sendSignal(2);
        }
    }
}
