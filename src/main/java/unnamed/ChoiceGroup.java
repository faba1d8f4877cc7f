/*
 * Keeps a list of selectable items in one of three choice modes. Exclusive mode keeps one
 * selectedIndex, multiple mode leaves selection on each item, and implicit mode treats the focused
 * item as selected and dispatches a select command. append, delete and setSelectedIndex keep
 * selectedIndex in step with the item list, and a change after layout clears laidOut and lays the
 * list out again. Pointer input is replayed as a FIRE key press and release, so taps, the fallback
 * key and number keys all reach the same selection code.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class ChoiceGroup
    extends ItemList
    implements ChoiceContainer {
    private int selectedIndex;
    private boolean multiple;
    protected int choiceType;
    private boolean implicit;
    private Command selectCommand;
    private boolean pendingSelect;

    public ChoiceGroup(String title, int choiceType, ChoiceItem[] items, LayoutData style,
                       boolean implicitSelect) {super(title, false, style, -1);
      // Only EXCLUSIVE, MULTIPLE and IMPLICIT are accepted, and IMPLICIT also needs
      // implicitSelect, otherwise IllegalArgumentException is thrown.
      switch (choiceType) {
          case Choice.EXCLUSIVE:
              break;
          case Choice.MULTIPLE:
              this.multiple = true;
              break;
          case Choice.IMPLICIT:
              if (implicitSelect) {
                  this.implicit = true;
                  this.forceSelect = true;
              } else {
                  throw new IllegalArgumentException();
              }
              break;
          default:
              throw new IllegalArgumentException();
      }
        this.choiceType = choiceType;
        // Items go through append, so an exclusive list ends with only the last item marked
        // selected.
        if (items != null) {for (int i = 0; i < items.length; i++)
                append(items[i]);
            }
    }
    protected static ChoiceItem[] createItems(String[] labels, Image[] images,
                                              int choiceType,
                                              LayoutData style) {
        // images may be null, but if given it is indexed by label position and must be at least as
        // long as labels.
        ChoiceItem[] items = new ChoiceItem[labels.length];for (int i = 0; i < labels.length; i++) {
              Image image = null;if (images != null)
                  image = images[i];
              items[i] = new ChoiceItem(labels[i], image, choiceType, style);
        }return items;
    }
    public ChoiceItem getItem(int index) {return (ChoiceItem) this.items.get(index);
    }
    public int append(ChoiceItem item) {
        return append(item, null);
    }
    public int append(ChoiceItem item, LayoutData style) {add(item);
    if (style != null) {
          item.applyStyle(style);
    }int index = this.items.size() - 1;
    // In exclusive mode a newly appended selected item takes over: appending selected items at 0
    // and then 2 unselects item 0 and leaves selectedIndex at 2.
    if ((this.choiceType == Choice.EXCLUSIVE) && (item.selected))
      {
          if (this.selectedIndex != -1 && this.selectedIndex != index) {
              ( (ChoiceItem) getItemAt(this.selectedIndex)).setSelected(false);
        }this.selectedIndex = index;
      }
    return index;
    }
    public void setItem(int index, String label, Image icon, LayoutData style) {
      ChoiceItem item = ( (ChoiceItem) this.items.get(index));
      item.setText(label);
      if (icon != null)
          item.setIcon(icon);
      if (style != null) {
          item.applyStyle(style);
      }
      if (this.laidOut) {
          this.laidOut = false;
          resetLayout();
      }
    }
    /**
     * Indices shift down after a removal: deleting 1 while 3 is selected leaves 2 selected, and
     * deleting the selected index sets it to -1.
     */
    public void delete(int index) {
        remove(index);
        if (this.selectedIndex == index) {
            this.selectedIndex = -1;
        } else if (index < this.selectedIndex) {this.selectedIndex -= 1;
        }
    }
    /**
     * Multiple and empty lists report -1, and an implicit list reports its focused item ahead of
     * the stored selection.
     */
    public int getSelectedIndex() {
        if ((this.multiple) || (this.items.size() == 0)) {return -1;
        }
        if ((this.implicit) && (this.focusedIndex != -1)) {
            return this.focusedIndex;
        }
        return this.selectedIndex;
    }
    public void setSelectedIndex(int index, boolean select) {
        if (this.multiple) {
            setItemSelected( (ChoiceItem) this.items.get(index), select);
        }
        else {
          // In single-selection modes a deselect request is ignored, so only a select changes
          // state.
          if (!select) {
              return;
          } else {
            // The old item is unselected before the new one is selected, and index -1 only clears
            // the selection.
            if (this.selectedIndex != -1) {
                ( (ChoiceItem) this.items.get(this.selectedIndex)).setSelected(
                    false);
            }if (index != -1) {
                ChoiceItem item = (ChoiceItem) this.items.get(index);
                item.setSelected(true);
                // If the list has focus but no layout yet, the focus move is deferred by setting
                // forceSelect and pendingIndex.
                if (this.focused) {
                    if (this.laidOut) {
                        focusItem(index, item, 0);
                    } else {
                        this.forceSelect = true;
                        this.pendingIndex = index;
                    }
                }
            }
            this.selectedIndex = index;
          }
        }
      // Any selection change made after layout forces a new layout pass.
      if (this.laidOut) {
          this.laidOut = false;
          resetLayout();
      }
    }
    protected String getUIName() {
        return "choicegroup";
    }
    protected boolean handleKeyPress(int code, int gameAction) {
        if (this.items.size() == 0) {
            return super.handleKeyPress(code, gameAction);
        }boolean fallback = getScreen().isFallbackKey(code, gameAction);
        boolean handled = super.handleKeyPress(code, gameAction);
        // When the superclass leaves the key unhandled, a fallback key presses the focused item.
        if (!handled) {
            ChoiceItem item = (ChoiceItem) this.focusedItem;
            if (fallback) {if (item != null) {
                    item.press();
                    return true;
                  }
            }
            // Keys 1 to 9 pick items 0 to 8 directly (KEY_NUM3 gives index 2), and items with
            // itemType 0 are skipped. Implicit lists then dispatch selectCommand or
            // ChoiceList.DEFAULT_SELECT, and other lists notify listeners.
            if ((code >= Canvas.KEY_NUM1) && (code <= Canvas.KEY_NUM9)) {
                int index = code - Canvas.KEY_NUM1;
                if ((index < this.items.size()) && (getItem(index).itemType != 0)) {
                    setSelectedIndex(index, true);
                    if (this.implicit) {
                        BaseScreen screen = getScreen();
                        if (screen != null) {
                            Command command = this.selectCommand;
                            if (command == null) {command = ChoiceList.DEFAULT_SELECT;
                            }screen.dispatchCommand(command);
                        }
                    } else {
                        notifyChanged();
                    }
                refresh();
                return true;}
            }
        }
      return handled;
    }
    /**
     * Selection of a single item is written here, and track goes through it too, so subclasses can
     * override this one point.
     */
    protected void setItemSelected(ChoiceItem item, boolean select) {item.setSelected(select);
    }
    protected void track(ChoiceItem item, boolean select) {
        setItemSelected(item, select);
    }
    /** The item getSelectedIndex names, or null. */
    public Item getSelectedItem() {
        int index = getSelectedIndex();
        return index == -1 ? null : getItemAt(index);
    }
    protected boolean handleKeyRelease(int code, int gameAction) {
        // A fallback key release finishes the action. Multiple lists toggle the focused item, and
        // single lists select it only if it was not selected. Listeners are told only when the
        // item was unselected before and the list is not implicit. A pressed item is released, and
        // an implicit list then dispatches its select command. The key counts as handled even with
        // no focused item.
        if (getScreen().isFallbackKey(code, gameAction)) {ChoiceItem item = (ChoiceItem) this.focusedItem;
          if (item != null) {
              boolean selected = item.selected;
              if (this.multiple) {
                  setItemSelected(item, !selected);
              } else if (!selected) {
                  setSelectedIndex(this.focusedIndex, true);
              }
              if ((!selected) && (this.choiceType != Choice.IMPLICIT)) {
                  notifyChanged();
              }
              if (item.pressed)
                {
                    item.release();
                    if (this.implicit) {BaseScreen screen = getScreen();
                    if (screen != null) {Command command = this.selectCommand;
                        if (command == null) {
                            command = ChoiceList.DEFAULT_SELECT;
                        }
                        screen.dispatchCommand(command);
                    }
                    }
                }
            }return true;
        }
        return super.handleKeyRelease(code, gameAction);
    }
    protected boolean handlePointerPress(int x, int y) {
        int prevIndex = this.focusedIndex;
        boolean handled = super.handlePointerPress(x, y);
        int localX = x - originX;
        int localY = (y - originY - this.scrollOffset);
        // A tap counts as a select when it was handled or hit the focused item, and focus did not
        // move, there is no listener, or the listener consumed the event.
        boolean dominant = ( (handled) || (hitTest(localX, localY, this.focusedItem))) &&
                          ( (prevIndex == this.focusedIndex) || (eventListener == null) || (
                eventListener.consumed));
        localY += this.scrollOffset;
        if (dominant) {
            // pendingSelect pairs the coming pointer release with this press, and key code 0 with
            // FIRE replays the select.
            this.pendingSelect = true;
            handled |= handleKeyPress(0, Canvas.FIRE);
        }
        return handled;
    }
    protected boolean handlePointerRelease(int x, int y) {
        if (this.pendingSelect) {
            this.pendingSelect = false;
            // On release the superclass gets the first chance, and only if it declines is the FIRE
            // release replayed.
            boolean handled = super.handlePointerRelease(x, y);
            if (!handled) {
                handled = handleKeyRelease(0, Canvas.FIRE);
            }
            if (handled) {
                return true;
            }
        }
        return super.handlePointerRelease(x, y);
    }
    protected void setSelectCommand(Command command) {this.selectCommand = command;
    }
    public void applyListStyle(LayoutData style, boolean inherit) {
      super.applyStyle(style, inherit);
    }
    /**
     * The selection is reset before the items are replaced, so it never points into the new list.
     */
    public void setItems(ObjectList list) {this.selectedIndex = -1;
        super.setItems(list);
    }
}
