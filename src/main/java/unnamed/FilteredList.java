/*
 * Shows choice items narrowed by the text typed into an input field placed above or below the
 * rows. allItems keeps every item in the order added, and public indices refer to it, while the
 * choice group shows only items that pass matches. Any change to the items clears lastFilterText,
 * and updateFilter then rebuilds the visible rows and restores a selection, either at once when
 * the screen is showing or on the next showNotify. Pointer events landing outside the rows go to
 * the filter field first, and the field also gets first chance at commands.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * List with a text filter field; allItems keeps every item while choiceGroup holds only the ones
 * that pass the filter.
 */
public class FilteredList extends ChoiceList implements ComponentListener {
	
    /**
     * 0 places the filter field above the rows in layoutBody; any other value places it below
     * them.
     */
    protected int layoutMode = 1;
    /**
     * 0 keeps items whose lowercase text starts with the filter; any other value keeps items that
     * contain it anywhere.
     */
    protected int matchMode = 1;
    protected final InputField filterField = new InputField(null, "", 30, 0, Constants.INPUT_FIELD_STYLE);
    private final ObjectList allItems;
    /**
     * Filter text used for the last rebuild, compared by reference; set to null whenever items
     * change so the next updateFilter cannot skip the rebuild.
     */
    private String lastFilterText;
    /**
     * Field height from the last layout, compared after a press to see whether the field grew or
     * shrank.
     */
    private int filterFieldHeight;
    /** A multiple list (mode 2) keeps its check marks in the group. */
    private final ChoiceGroup selectionTracker = this.choiceGroup;

	public FilteredList(String title, int listType) {
		this(title, listType, null, null);
	}

	/**
	 * Registers this list as its own component listener and as the filter field's owner.
	 */
	public FilteredList(String title, int listType, ChoiceItem[] items, LayoutData style) {
        super(title, listType, items, style);
        this.filterField.owner = this;
        setComponentListener(this);
        this.allItems = new ObjectList();
    }

	/**
	 * A press outside the rows is offered to the filter field in the field's own coordinates; if
	 * the field's height changed, the body is laid out again. Presses the field does not take fall
	 * through to the list.
	 */
	protected boolean handlePointerPress(int x, int y) {
        boolean handled = false;
        if (!inFilterArea(x, y)) {
            handled = this.filterField.handlePointerPress(x - this.filterField.x, y - this.filterField.y);
            if (handled) {
                if (this.filterField.measureHeight(this.bodyWidth, this.bodyWidth) != this.filterFieldHeight) {
                    layoutBody(0, 0, this.screenWidth, this.contentHeight);
                }
            }
        }
        if (!handled) {
            handled = super.handlePointerPress(x, y);
        }
        return handled;
    }

	protected boolean handlePointerDrag(int x, int y) {
        boolean handled = false;
        if (!inFilterArea(x, y)) {
            handled = this.filterField.handlePointerDrag(x - this.filterField.x, y - this.filterField.y);
        }
        if (!handled) {
            handled = super.handlePointerDrag(x, y);
        }
        return handled;
    }

	protected boolean handlePointerRelease(int x, int y) {
        boolean handled = false;
        if (!inFilterArea(x, y)) {
            handled = this.filterField.handlePointerRelease(x - this.filterField.x, y - this.filterField.y);
        }
        if (!handled) {
            handled = super.handlePointerRelease(x, y);
        }
        return handled;
    }

	public void renderFrame(long now, BoundingBox dirty) {
        super.renderFrame(now, dirty);
        this.filterField.update(now, dirty);
    }

	/**
	 * Moving focus anywhere else adds the filter field's commands; a request to focus the filter
	 * field is redirected to the group's selected row, or to the group when none is selected, with
	 * the group's commands.
	 */
	protected void setFocus(ObjectList commands, Item newFocus) {
        if (newFocus != this.filterField) {
            this.filterField.addCommandsTo(commands);
        } else {
            newFocus = this.choiceGroup.getSelectedItem();
            if (newFocus == null) {
                newFocus = this.choiceGroup;
            }
            this.choiceGroup.addCommandsTo(commands);
        }
        super.setFocus(commands, newFocus);
    }

	/**
	 * The rows lose the field's height. Example: bodyY 20, bodyHeight 200, field 30: mode 0 puts
	 * the field at 20 and the rows at 50 with height 170; otherwise the rows stay at 20 and the
	 * field sits at 190.
	 */
	protected void layoutBody(int x, int y, int width, int height) {
        super.layoutBody(x, y, width, height);
        this.filterFieldHeight = this.filterField.measureHeight(this.bodyWidth, this.bodyWidth);
        this.filterField.x = this.bodyX;
        this.bodyHeight -= this.filterFieldHeight;
        this.choiceGroup.setHeight(this.bodyHeight);
        if (this.layoutMode == 0) {
            this.filterField.y = this.bodyY;
            this.bodyY += this.filterFieldHeight;
            return;
        }
        this.filterField.y = this.bodyY + this.bodyHeight;
    }

	/**
	 * The filter is rebuilt before the screen is shown, so item changes made while hidden appear
	 * now.
	 */
	public void showNotify() {
        if (!this.filterField.active) {
            this.filterField.setActive(false);
            this.filterField.setCaret(this.filterField.getCaretPosition(), 0);
        }
        updateFilter(this.filterField);
        super.showNotify();
    }

	public Item getFilterField() {
        return this.filterField;
    }

	protected void paintBody(Graphics g) {
        this.filterField.paintText(this.bodyX, this.filterField.y, this.bodyX, this.bodyX + this.bodyWidth, g);
        super.paintBody(g);
    }

	/**
	 * Returns the item's position in allItems, not in the visible rows; in a multiple list its
	 * checked state is recorded in the group first.
	 */
	public int appendItem(ChoiceItem item) {
        if (this.mode == Choice.MULTIPLE) {
            this.selectionTracker.track(item, item.selected);
        }
        this.allItems.add(item);
        this.lastFilterText = null;
        if (ScreenCanvas.isShowing(this)) {
            updateFilter(this.filterField);
        }
        return this.allItems.size() - 1;
    }

	public void removeItem(int index) {
        this.allItems.remove(index);
        this.lastFilterText = null;
        if (ScreenCanvas.isShowing(this)) {
            updateFilter(this.filterField);
        }
    }

	public ChoiceItem getItem(int index) {
        return (ChoiceItem) this.allItems.get(index);
    }

	/**
	 * For an implicit list on screen, the group's current row is mapped back to its allItems
	 * index; otherwise the first item flagged selected wins, and a null entry ends the scan with
	 * -1.
	 */
	public int getSelectedIndex() {
        if (this.mode == Choice.IMPLICIT && ScreenCanvas.isShowing(this)) {
            Item choiceItem = this.choiceGroup.getSelectedItem();
            if (choiceItem != null) {
                return this.allItems.indexOf(choiceItem);
            }
        }
        Object[] list = this.allItems.toArray();
        for (int i = 0; i < list.length; i++) {
            Object choiceItem_ = list[i];
            if (choiceItem_ == null) {
                return -1;
            }
            if (((ChoiceItem) choiceItem_).selected) {
                return i;
            }
        }
        return -1;
    }

	public void setItem(int index, String label, Image newIcon, LayoutData newStyle) {
        ChoiceItem choiceItem = getItem(index);
        choiceItem.setText(label);
        if (newIcon != null) {
            choiceItem.setIcon(newIcon);
        }
        if (newStyle != null) {
            choiceItem.applyStyle(newStyle);
        }
        // A new label can change what matches, so the cached filter text is cleared.
        this.lastFilterText = null;
        if (ScreenCanvas.isShowing(this)) {
            updateFilter(this.filterField);
        }
    }

	public void setSelectedIndex(int index, boolean b) {
        Item choiceItem = null;
        if (index != -1) {
            choiceItem = (Item) this.allItems.get(index);
        }
        selectItem(index, choiceItem, b);
    }

	public void setSelectedItem(Item item, boolean b) {
        int i = -1;
        if (item != null) {
            i = this.allItems.indexOf(item);
        }
        selectItem(i, item, b);
    }

	/**
	 * Converts an allItems position to its item and then to that item's row in the group, since
	 * the two lists differ once a filter hides items.
	 */
	public void selectItemAt(int index, Item item, boolean force) {
        if (index != -1 && item == null) {
            item = (Item) this.allItems.get(index);
        }
        if (item != null) {
            index = this.choiceGroup.indexOf(item);
            this.choiceGroup.setSelectedIndex(index);
        }
        else {
            this.choiceGroup.setSelectedIndex(-1);
        }
    }

	protected boolean notifyCommand(Command command) {
        if (this.filterField.handleCommand(command)) {
            return true;
        } else {
            return super.notifyCommand(command);
        }
    }

	/**
	 * Callers pass the filter already lowercased. Example: filter "an" keeps "Anna" in both modes,
	 * but "Joanne" only when matchMode is not 0.
	 */
	protected boolean matches(String filter, ChoiceItem item, boolean keepSelected) {
        boolean match = true;
        // When keepSelected is set, selected items match whatever the filter text is.
        if (keepSelected && item.selected) {
            return true;
        }
        if (this.matchMode == 0) {
            if (item.getText().toLowerCase().startsWith(filter)) {
                return match;
            }
        } else if (item.getText().toLowerCase().indexOf(filter) != -1) {
            return match;
        }
        match = false;
        return match;
    }

	/**
	 * Acts only on events from the filter field, and returns early when the text object is the one
	 * used last time.
	 */
	public void updateFilter(Item listItem) {
        if (listItem == this.filterField) {
            String filter = this.filterField.getText();
            if (filter == this.lastFilterText) {
                return;
            }
            this.lastFilterText = filter;
            Object[] itemArray = this.allItems.toArray();
            ObjectList filteredItems = new ObjectList(itemArray.length);
            // Holds an allItems position, not a row in the filtered list, and is passed to
            // selectItem in that form.
            int i = -1;
            Item selectedItem = this.choiceGroup.focusedItem;
            // in mode 1 selected items stay visible regardless of the filter
            int keepSelected = this.mode == Choice.EXCLUSIVE ? 1 : 0;
            if (filter.length() != 0) {
                filter = filter.toLowerCase();
                for (int i2 = 0; i2 < itemArray.length; i2++) {
                    Object choiceItem_ = itemArray[i2];
                    if (choiceItem_ == null) {
                        break;
                    }
                    ChoiceItem choiceItem = (ChoiceItem) choiceItem_;
                    if (matches(filter, choiceItem, keepSelected != 0)) {
                        filteredItems.add(choiceItem);
                        if (choiceItem == selectedItem) {
                            i = i2;
                        }
                    }
                }
            } else {
                // With no filter every item is shown; when the group had no focused item, the item
                // flagged selected in allItems becomes the one to select.
                filteredItems.addAll(this.allItems);
                i = getSelectedIndex();
                if (!(i == -1 || selectedItem != null)) {
                    selectedItem = (Item) this.allItems.get(i);
                }
            }
            this.choiceGroup.setItems(filteredItems);
            if (i != -1) {
                super.selectItem(i, selectedItem, false);
            } else if (filteredItems.size() > 0) {
                super.selectItem(0, (Item) filteredItems.get(0), false);
            }
            // In an exclusive list the selected item's check is restored at its row in the new
            // list.
            if (keepSelected != 0) {
                if (getSelectedIndex() != -1) {
                    this.choiceGroup.setSelectedIndex(filteredItems.indexOf(this.allItems.get(getSelectedIndex())), true);
                }
            }
            this.filterField.refresh();
        }
    }

	public void setStyle(LayoutData style) {
        super.setStyle(style);
    }

	/** The filter field's text changed. */
	public void itemChanged(Item listItem) {
        updateFilter(listItem);
    }

	/** Whether screen point x,y lies on the rows the filter applies to, rather than on the filter field. */
	protected boolean inFilterArea(int x, int y) {
        return y >= this.bodyY && y < this.bodyY + this.bodyHeight;
    }

	protected String getTypeName() {
        return "filteredlist";
    }
}
