package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Lists the names of the phone's address book. Event 1 gets the chosen name (String), signal 2 is
 * Back. Names are collected by add() while the contacts are read and listed by show(), in
 * alphabetical order when sorted is set.
 */
public class AddressBookPicker extends AsyncImageScreen implements CommandListener {
    private boolean sorted;
    private Vector names = new Vector();
    private ChoiceList list;
    private Command backCommand = new Command("Back", Command.BACK, 2);
    private Command selectCommand = new Command("Select", Command.OK, 1);

    public AddressBookPicker(boolean sorted) {
        this.sorted = sorted;
    }

    /**
     * Adds a contact; the numbers are kept by the caller under the name.
     */
    public void add(String name, String[] numbers) {
        // Null and repeated names are dropped, so the first add of a name wins. The check is
        // case-sensitive, so "Bob" and "bob" are both kept.
        if (name == null || this.names.contains(name)) {
            return;
        }
        // This is an insertion sort from the end: it steps back past names that compare greater
        // ignoring case. Names equal ignoring case keep their arrival order. Example: [apple,
        // Cherry] plus banana inserts at 1.
        int i = this.names.size();
        if (this.sorted) {
            while (i > 0 && ((String) this.names.elementAt(i - 1)).toLowerCase().compareTo(name.toLowerCase()) > 0) {
                i--;
            }
        }
        this.names.insertElementAt(name, i);
    }

    /**
     * Builds a new list from the names added so far on each call. With no names, only Back is
     * offered.
     */
    public void show() {
        this.list = new ChoiceList("Address book", Choice.IMPLICIT);
        Image icon = MessageDialogs.loadResourceImage((byte) 40);
        for (int i = 0; i < this.names.size(); i++) {
            this.list.append((String) this.names.elementAt(i), icon);
        }
        if (this.names.size() == 0) {
            this.list.setTitle("No contacts");
        } else {
            this.list.setSelectCommand(this.selectCommand);
        }
        this.list.addCommand(this.backCommand);
        this.list.setCommandListener(this);
        HandiviMIDlet.showScreen(this.list);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
            sendSignal(2);
        } else if (c == this.selectCommand) {
            int i = this.list.getSelectedIndex();
            // The index maps straight into names because the list was filled from them in the same
            // order.
            if (i >= 0 && i < this.names.size()) {
                sendEvent(1, this.names.elementAt(i));
            }
        }
    }
}
