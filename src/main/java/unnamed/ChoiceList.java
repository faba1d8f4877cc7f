package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * The list screen: a ChoiceGroup filling a BaseScreen. Selecting a row (FIRE, a number key or a
 * tap) sends the select command, DEFAULT_SELECT unless setSelectCommand gave another, to the
 * screen's command listener; getSelectedIndex tells which row.
 */
public class ChoiceList extends BaseScreen implements ChoiceContainer {
    public static final Command DEFAULT_SELECT = new Command("Select", Command.SCREEN, 0);
    public static final Command selectCommand = DEFAULT_SELECT;
    protected final ChoiceGroup choiceGroup;
    protected final int mode;

    public ChoiceList(String title, int listType) {
        this(title, listType, null, null);
    }

    public ChoiceList(String title, int listType, LayoutData style) {
        this(title, listType, null, style);
    }

    public ChoiceList(String title, int listType, ChoiceItem[] items, LayoutData style) {
        super(title, style, false);
        this.mode = listType;
        // The group holds the rows and reports selections to this screen through owner.
        this.choiceGroup = new ChoiceGroup(null, listType, items, null, true);
        this.choiceGroup.owner = this;
        this.itemList = this.choiceGroup;
    }

    protected String getDefaultTitle() {
        return "list";
    }

    public int append(String text, Image image) {
        return append(text, image, null);
    }

    public int append(String text, Image image, LayoutData style) {
        // New rows take the list's type, so every row draws the same kind of mark.
        return choiceGroup.append(new ChoiceItem(text, image, mode, style));
    }

    public ChoiceItem getItem(int index) {
        return choiceGroup.getItem(index);
    }

    public String getString(int index) {
        // index must name an existing row.
        return choiceGroup.getItem(index).getText();
    }

    /** Replaces the label and icon of a row. */
    public void setItem(int index, String text, Image image) {
        choiceGroup.setItem(index, text, image, null);
        // Refreshed after the change, so the new label and icon are laid out and drawn.
        choiceGroup.refresh();
    }

    public void delete(int index) {
        choiceGroup.delete(index);
        choiceGroup.refresh();
    }

    public int size() {
        return choiceGroup.size();
    }

    public int getSelectedIndex() {
        return choiceGroup.getSelectedIndex();
    }

    public void setSelectCommand(Command command) {
        choiceGroup.setSelectCommand(command);
    }

    public void setComponentListener(ComponentListener listener) {
        setItemListener(listener);
    }

    public void setStyle(LayoutData style) {
        applyStyle(style);
    }

    public void selectItem(int index, Item item, boolean force) {
        selectItemAt(index, item, force);
    }

    protected boolean handlePointerDrag(int x, int y) {
        // Pointer coordinates are made relative to the list's origin before the list gets them.
        return itemList.handlePointerDrag(x - itemList.x, y - itemList.y);
    }

    /** An item takes the focus and the bar offers its commands; FilteredList hooks in here. */
    protected void setFocus(ObjectList commands, Item item) {
        // This calls the base version directly. An override of setFocus that skips super leaves
        // the bar without the item's commands.
        super.setDynamicCommands(commands, item);
    }

    protected void setDynamicCommands(ObjectList commands, Item item) {
        // Routed through setFocus, so a subclass override sees every focus change.
        setFocus(commands, item);
    }
}
