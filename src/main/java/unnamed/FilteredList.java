package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * List with a text filter field; itemList keeps every item while choiceGroup holds only the ones
 * that pass the filter.
 */
public class FilteredList extends ChoiceList implements ComponentListener {
	
    /**
     * A layoutMode of 0 puts the filter field above the list; any other value puts it below.
     */
    protected int layoutMode = 1;
    /**
     * A matchMode of 0 matches by prefix; any other value matches a substring anywhere in the
     * text.
     */
    protected int matchMode = 1;
    protected final InputField filterField = new InputField(null, "", 30, 0, Constants.INPUT_FIELD_STYLE);
    private final StringList itemList;
    private String lastFilterText;
    private int filterFieldHeight;
    /** A multiple list (mode 2) keeps its check marks in the group. */
    private final ChoiceGroup selectionTracker = this.choiceGroup;

	public FilteredList(String title, int listType) {
		this(title, listType, (ChoiceItem[]) null, (LayoutData) null);
	}

	public FilteredList(String title, int listType, ChoiceItem[] aChoiceItem, LayoutData listLayout) {
        super(title, listType, aChoiceItem, listLayout);
        this.filterField.owner = this;
        setComponentListener(this);
        this.itemList = new StringList();
    }

	protected boolean handlePointerPress(int aX, int aY) {
        boolean z = false;
        if (!inFilterArea(aX, aY)) {
            z = this.filterField.handlePointerPress(aX - this.filterField.x, aY - this.filterField.y);
            if (z) {
                // Lays out again when the field's measured size changes after the press, keeping
                // the list height in step with it.
                if (this.filterField.measureHeight(this.bodyWidth, this.bodyWidth) != this.filterFieldHeight) {
                    layoutBody(0, 0, this.screenWidth, this.contentHeight);
                }
            }
        }
        if (!z) {
            z = super.handlePointerPress(aX, aY);
        }
        return z;
    }

	protected boolean handlePointerDrag(int aX, int aY) {
        boolean z = false;
        if (!inFilterArea(aX, aY)) {
            z = this.filterField.handlePointerDrag(aX - this.filterField.x, aY - this.filterField.y);
        }
        if (!z) {
            z = super.handlePointerDrag(aX, aY);
        }
        return z;
    }

	protected boolean handlePointerRelease(int aX, int aY) {
        boolean z = false;
        if (!inFilterArea(aX, aY)) {
            z = this.filterField.handlePointerRelease(aX - this.filterField.x, aY - this.filterField.y);
        }
        if (!z) {
            z = super.handlePointerRelease(aX, aY);
        }
        return z;
    }

	public void renderFrame(long timePoint, BoundingBox ownerComponent) {
        super.renderFrame(timePoint, ownerComponent);
        this.filterField.update(timePoint, ownerComponent);
    }

	/**
	 * When the filter field takes focus, the list hands focus to its selected item, or to the
	 * group itself if none is selected.
	 */
	protected void setFocus(StringList container, ListItemData newFocus) {
        if (newFocus != this.filterField) {
            this.filterField.addCommandsTo(container);
        } else {
            newFocus = this.choiceGroup.getSelectedItem();
            if (newFocus == null) {
                newFocus = this.choiceGroup;
            }
            this.choiceGroup.addCommandsTo(container);
        }
        super.setFocus(container, newFocus);
    }

	protected void layoutBody(int aX, int aY, int availableWidth, int availableHeight_) {
        super.layoutBody(aX, aY, availableWidth, availableHeight_);
        this.filterFieldHeight = this.filterField.measureHeight(this.bodyWidth, this.bodyWidth);
        this.filterField.x = this.bodyX;
        // The list gives up the filter field's height, so the field and the list never overlap.
        this.bodyHeight -= this.filterFieldHeight;
        this.choiceGroup.setHeight(this.bodyHeight);
        if (this.layoutMode == 0) {
            this.filterField.y = this.bodyY;
            // The field is placed at the top, so the list content is pushed down by its height.
            this.bodyY += this.filterFieldHeight;
            return;
        }
        this.filterField.y = this.bodyY + this.bodyHeight;
    }

	public void showNotify() {
        if (!this.filterField.active) {
            this.filterField.setActive(false);
            this.filterField.setCaret(this.filterField.getCaretPosition(), 0);
        }
        updateFilter(this.filterField);
        super.showNotify();
    }

	public ListItemData getFilterField() {
        return this.filterField;
    }

	protected void paintBody(Graphics g) {
        this.filterField.paintText(this.bodyX, this.filterField.y, this.bodyX, this.bodyX + this.bodyWidth, g);
        super.paintBody(g);
    }

	public int appendItem(ChoiceItem anItem) {
        if (this.mode == 2) {
            this.selectionTracker.track(anItem, anItem.selected);
        }
        this.itemList.add(anItem);
        // Clearing the cached text makes the next updateFilter rebuild the list, because that
        // method skips work when the text is unchanged.
        this.lastFilterText = null;
        if (ScreenCanvas.isShowing((Displayable) this)) {
            updateFilter(this.filterField);
        }
        return this.itemList.size() - 1;
    }

	public void removeItem(int index) {
        this.itemList.remove(index);
        this.lastFilterText = null;
        if (ScreenCanvas.isShowing((Displayable) this)) {
            updateFilter(this.filterField);
        }
    }

	public ChoiceItem getItem(int index) {
        return (ChoiceItem) this.itemList.get(index);
    }

	public int getSelectedIndex() {
        if (this.mode == 3 && ScreenCanvas.isShowing((Displayable) this)) {
            ListItemData choiceItem = this.choiceGroup.getSelectedItem();
            if (choiceItem != null) {
                // Index is taken from the full item list, not the filtered view.
                return this.itemList.indexOf(choiceItem);
            }
        }
        Object[] list = this.itemList.toArray();
        for (int i = 0; i < list.length; i++) {
            Object choiceItem_ = list[i];
            // A null entry ends the scan, so items after it are never checked.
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
        this.lastFilterText = null;
        if (ScreenCanvas.isShowing((Displayable) this)) {
            updateFilter(this.filterField);
        }
    }

	public void setSelectedIndex(int index, boolean b) {
        ListItemData choiceItem = null;
        if (index != -1) {
            choiceItem = (ListItemData) this.itemList.get(index);
        }
        selectItem(index, choiceItem, b);
    }

	public void setSelectedItem(ListItemData item, boolean b) {
        int i = -1;
        if (item != null) {
            i = this.itemList.indexOf(item);
        }
        selectItem(i, item, b);
    }

	public void selectItemAt(int aIndex, ListItemData aItem, boolean aNotify) {
        if (aIndex != -1 && aItem == null) {
            aItem = (ListItemData) this.itemList.get(aIndex);
        }
        if (aItem != null) {
            aIndex = this.choiceGroup.indexOf(aItem);
            this.choiceGroup.setSelectedIndex(aIndex);
        }
        else {
            this.choiceGroup.setSelectedIndex(-1);
        }
    }

	protected boolean notifyCommand(Command aCommand) {
        if (this.filterField.handleCommand(aCommand)) {
            return true;
        } else {
            return super.notifyCommand(aCommand);
        }
    }

	protected boolean matches(String aFilter, ChoiceItem aChoiceItem, boolean aSelectedDominant) {
        boolean z = true;
        // When aSelectedDominant is set, selected items match whatever the filter text is.
        if (aSelectedDominant && aChoiceItem.selected) {
            return true;
        }
        if (this.matchMode == 0) {
            // The caller must pass the filter already lowercased; only the item text gets
            // lowercased here.
            if (aChoiceItem.getText().toLowerCase().startsWith(aFilter)) {
                return z;
            }
        } else if (aChoiceItem.getText().toLowerCase().indexOf(aFilter) != -1) {
            return z;
        }
        z = false;
        return z;
    }

	public void updateFilter(ListItemData listItem) {
        if (listItem == this.filterField) {
            String filter = this.filterField.getText();
            // Compares references, not contents, so any new String object from the field forces a
            // rebuild.
            if (filter == this.lastFilterText) {
                return;
            }
            this.lastFilterText = filter;
            Object[] itemArray = this.itemList.toArray();
            StringList filteredItems = new StringList(itemArray.length);
            int i = -1;
            ListItemData selectedItem = this.choiceGroup.focusedItem;
            // in mode 1 selected items stay visible regardless of the filter
            int selectedIndex = this.mode == 1 ? 1 : 0;
            if (filter.length() != 0) {
                filter = filter.toLowerCase();
                for (int i2 = 0; i2 < itemArray.length; i2++) {
                    Object choiceItem_ = itemArray[i2];
                    if (choiceItem_ == null) {
                        break;
                    }
                    ChoiceItem choiceItem = (ChoiceItem) choiceItem_;
                    // Filtered indices are positions in the full list, so i can differ from the
                    // item's position in filteredItems.
                    if (matches(filter, choiceItem, selectedIndex != 0)) {
                        filteredItems.add(choiceItem);
                        if (choiceItem == selectedItem) {
                            i = i2;
                        }
                    }
                }
            } else {
                // With an empty filter every item shows and the current selection is taken from
                // the full list.
                filteredItems.addAll(this.itemList);
                i = getSelectedIndex();
                if (!(i == -1 || selectedItem != null)) {
                    selectedItem = (ListItemData) this.itemList.get(i);
                }
            }
            this.choiceGroup.setItems(filteredItems);
            if (i != -1) {
                super.selectItem(i, selectedItem, false);
            } else if (filteredItems.size() > 0) {
                // With no match to the previous selection, the first visible item gets selected.
                super.selectItem(0, (ListItemData) filteredItems.get(0), false);
            }
            if (selectedIndex != 0) {
                // Selected items are marked again in the filtered view by their position there.
                if (getSelectedIndex() != -1) {
                    ((ChoiceGroup) this.choiceGroup).setSelectedIndex(filteredItems.indexOf(this.itemList.get(getSelectedIndex())), true);
                }
            }
            this.filterField.refresh();
        }
    }

	public void setStyle(LayoutData aStyle) {
        super.setStyle(aStyle);
    }

	/** The filter field's text changed. */
	public void itemChanged(ListItemData listItem) {
        updateFilter(listItem);
    }

	/** Whether screen point x,y lies on the rows the filter applies to, rather than on the filter field. */
	protected boolean inFilterArea(int aX, int aY) {
        return aY >= this.bodyY && aY < this.bodyY + this.bodyHeight;
    }

	protected String getTypeName() {
        return "filteredlist";
    }
}
