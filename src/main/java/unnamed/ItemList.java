/*
 * Keeps child items in an ObjectList and stacks them in one column, each at x 0 and at a y equal
 * to the heights above it, so originY plus a child's y plus scrollOffset places the child inside
 * the list. Every focus change passes through focusItem. It gives the previous child its saved
 * style back and applies the new child's focus style. When the list is already laid out, it also
 * lays the list out again and scrolls the child into view. visibleHeight is the viewport; at 0 or
 * below, ensureVisible does nothing and setScrollPosition pins the offset at 0.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * The focusable item container (also met as ChoiceBase, ListPanel and ListScreen): lays its
 * children out one per row, scrolls so the focused child stays in view (scrollOffset is 0 or
 * negative), routes input to the focused child first and moves the focus with UP/DOWN over
 * children whose itemType is not 0. Child x/y are relative to the content origin
 * (originX, originY).
 */
public class ItemList extends Item {
    public final ObjectList items = new ObjectList();
    public int focusedIndex = -1;
    public Item focusedItem;
    public int scrollOffset;
    public int topPadding;
    public int bottomPadding;
    public int visibleHeight;
    public int firstSelectable;
    public boolean skipsDisabled;
    public boolean spanning;
    /** Focus pendingIndex (or the first focusable child) at the next layout. */
    public boolean forceSelect;
    public int pendingIndex = -1;
    public int originX;
    public int originY;
    public ItemListener eventListener;
    public boolean horizontal;
    public int anchorIndex;
    public int focusState;
    public Object layoutCache;
    public Object paintCache;
    private final boolean focusFirst;
    /**
     * The style the focused child had before it took the focus, handed back to removeFocusStyle
     * when it loses the focus.
     */
    private LayoutData focusedOldStyle;

    public ItemList(boolean focusFirst) {
        this(null, focusFirst, null, -1);
    }

    public ItemList(String label, boolean focusFirst, LayoutData style, int height) {
        super(label, 0, 3, style);
        this.focusFirst = focusFirst;
        this.visibleHeight = height;
    }

    public void add(Item item) {
        // Setting parent lets the child's getScreen and invalidate reach through this list.
        item.parent = this;
        items.add(item);
        laidOut = false;
    }

    public void remove(int index) {
        Item item = (Item) items.remove(index);
        // Removing the focused child restores its old style and leaves no focus. Removing a child
        // above the focused one shifts focusedIndex down, so a focus at 4 becomes 3 when child 1
        // is removed.
        if (item == focusedItem) {
            item.removeFocusStyle(focusedOldStyle);
            focusedItem = null;
            focusedIndex = -1;
        } else if (index < focusedIndex) {
            focusedIndex--;
        }
        laidOut = false;
    }

    public int size() {
        return items.size();
    }

    public Item getItemAt(int index) {
        return (Item) items.get(index);
    }

    public int getItemIndex(Item item) {
        return items.indexOf(item);
    }

    public int indexOf(Item item) {
        return getItemIndex(item);
    }

    public Item[] getItems() {
        Item[] all = new Item[items.size()];
        items.toArray(all);
        return all;
    }

    /** Replaces the children. */
    public void setItems(ObjectList list) {
        clear();
        for (int i = 0; i < list.size(); i++) {
            add((Item) list.get(i));
        }
    }

    public void clear() {
        // Unfocusing before the children are dropped lets the focused child get its old style back
        // while focusedItem still names it.
        setSelectedIndex(-1);
        items.clear();
        scrollOffset = 0;
        laidOut = false;
    }

    /** With inherit set the list takes only the layout of a screen's style, not its decoration. */
    public void applyStyle(LayoutData s, boolean inherit) {
        if (inherit) {
            // Only the flags are taken here; Item.layout derives the alignment fields from them at
            // the next layout.
            layoutFlags = s.flags;
            laidOut = false;
        } else {
            applyStyle(s);
        }
    }

    protected void layoutLines(int firstWidth, int availWidth) {
        // Cleared first so that focusItem, called just below, sees the list as not laid out and
        // does not start another layout from inside this one.
        laidOut = false;
        boolean initialFocus = focusedItem == null && (focusFirst || forceSelect);
        if (initialFocus) {
            int index = pendingIndex;
            // An out-of-range pendingIndex falls back to the first child whose itemType is not 0;
            // if there is none, no child is focused.
            if (index < 0 || index >= items.size()) {
                index = nextFocusable(-1, 1);
            }
            if (index != -1) {
                focusItem(index, getItemAt(index), 0);
            }
            forceSelect = false;
        }
        originX = side();
        originY = top() + labelHeight();
        topPadding = originY;
        bottomPadding = bottom();
        int cy = 0;
        int maxWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            Item item = getItemAt(i);
            item.parent = this;
            item.x = 0;
            item.y = cy;
            // Every child gets the full content width for both its first line and the rest;
            // measureHeight skips children already laid out at that width.
            item.measureHeight(availWidth, availWidth);
            cy += item.height;
            if (item.width > maxWidth) {
                maxWidth = item.width;
            }
        }
        preferredWidth = maxWidth;
        preferredHeight = cy;
        // This equals the height Item.layout sets after layoutLines returns; it is set early so
        // ensureVisible and setScrollPosition below clamp against the new content size.
        height = cy + originY + bottomPadding;
        if (initialFocus && focusedItem != null) {
            ensureVisible(focusedItem);
        }
        setScrollPosition(scrollOffset);
    }

    protected void paintText(int x, int y, int left, int right, Graphics g) {
        int clipTop = g.getClipY();
        int clipBottom = clipTop + g.getClipHeight();
        for (int i = 0; i < items.size(); i++) {
            Item item = getItemAt(i);
            int iy = y + scrollOffset + item.y;
            // Rows wholly outside the clip are skipped: with a clip from 0 to 100, a row at iy -40
            // of height 30 ends at -10 and is not painted.
            if (iy + item.height >= clipTop && iy <= clipBottom) {
                item.paint(x + item.x, iy, left, right, g);
            }
        }
    }

    private int nextFocusable(int from, int dir) {
        // The search starts one step past from, so from -1 with dir 1 begins at child 0; -1 means
        // there is no focusable child in that direction.
        for (int i = from + dir; i >= 0 && i < items.size(); i += dir) {
            if (getItemAt(i).itemType != 0) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the focus to item (at index); a null item clears it. */
    public void focusItem(int index, Item item, int dir) {
        // Read before the focus changes, so the relayout below runs only for a list that was laid
        // out beforehand, and never from within layoutLines.
        boolean wasLaidOut = laidOut;
        if (focusedItem != null && focusedItem != item) {
            Item old = focusedItem;
            focusedItem = null;
            old.removeFocusStyle(focusedOldStyle);
        }
        if (item != null && item != focusedItem) {
            // A child's own sub-style 1 is its focused look; without one, the shared
            // Constants.focusStyle is used.
            LayoutData focusStyle = item.style == null ? null : (LayoutData) item.style.getSubStyle(1);
            focusedItem = item;
            focusedOldStyle = item.applyFocusStyle(focusStyle != null ? focusStyle : Constants.focusStyle, dir);
        }
        focusedItem = item;
        focusedIndex = item == null ? -1 : index;
        pendingIndex = -1;
        if (wasLaidOut && item != null) {
            // The focus style may change the child's size, so the list is laid out again at the
            // width it last had before scrolling to the child.
            layout(layoutWidth, layoutWidth);
            ensureVisible(item);
        }
    }

    /** Focuses the item at index if it can take the focus (or force is set), else scrolls to it. */
    public void focusAt(int index, boolean force) {
        Item item = getItemAt(index);
        if (item.itemType != 0 || force) {
            focusItem(index, item, 0);
        } else if (laidOut) {
            ensureVisible(item);
        }
    }

    public void setSelectedIndex(int index) {
        focusItem(index, index < 0 ? null : getItemAt(index), 0);
    }

    private void ensureVisible(Item item) {
        if (visibleHeight <= 0) {
            return;
        }
        // The bottom is checked first and the top second, so a row taller than the viewport ends
        // with its top shown. With visibleHeight 100, originY 10 and a row at y 120 of height 20,
        // offset 0 becomes 100 - 10 - 120 - 20 = -50.
        if (originY + item.y + item.height + scrollOffset > visibleHeight) {
            scrollOffset = visibleHeight - originY - item.y - item.height;
        }
        if (item.y + scrollOffset < 0) {
            scrollOffset = -item.y;
        }
        setScrollPosition(scrollOffset);
    }

    public int getScrollPosition() {
        return scrollOffset;
    }

    /** Sets the scroll offset, kept between the end of the content and 0. */
    public void setScrollPosition(int offset) {
        // The lowest offset puts the end of the content at the viewport's bottom: a height of 300
        // in a viewport of 100 gives -200, so -250 becomes -200 and 5 becomes 0.
        int min = visibleHeight > 0 && height > visibleHeight ? visibleHeight - height : 0;
        scrollOffset = offset < min ? min : offset > 0 ? 0 : offset;
    }

    /** Sets the visible height (the viewport) the list scrolls in. */
    public void setHeight(int visible) {
        visibleHeight = visible;
        if (laidOut && focusedItem != null) {
            ensureVisible(focusedItem);
        }
        setScrollPosition(scrollOffset);
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    /**
     * Focuses the next focusable child in dir, or scrolls half a page when that child lies
     * beyond the visible area (or there is none).
     */
    private boolean move(int dir) {
        int index = nextFocusable(focusedIndex, dir);
        Item next = index == -1 ? null : getItemAt(index);
        if (visibleHeight > 0 && laidOut) {
            // Going down, the next child counts as beyond when its top lies below the viewport;
            // going up, when its bottom lies above the content's top.
            boolean beyond = next == null || (dir > 0
                    ? originY + next.y + scrollOffset > visibleHeight
                    : next.y + next.height + scrollOffset < 0);
            if (beyond) {
                int old = scrollOffset;
                // Scrolls half a page against the direction: with visibleHeight 100, a move down
                // lowers the offset by 50.
                setScrollPosition(scrollOffset - dir * (visibleHeight / 2));
                // A scroll that moved uses up the key without moving the focus. If the offset was
                // already at its limit, the focus goes on to next, or the key is left unhandled
                // when there is no next child.
                if (scrollOffset != old || next == null) {
                    return scrollOffset != old;
                }
            }
        }
        if (next == null) {
            return false;
        }
        focusItem(index, next, dir);
        return true;
    }

    protected boolean handleKeyPress(int key, int action) {
        if (focusedItem != null && focusedItem.handleKeyPress(key, action)) {
            return true;
        }
        // The 2 and 8 number keys, which a Canvas may map to UP and DOWN, do not move the focus.
        if (action == Canvas.DOWN && key != Canvas.KEY_NUM8) {
            return move(1);
        }
        if (action == Canvas.UP && key != Canvas.KEY_NUM2) {
            return move(-1);
        }
        return false;
    }

    protected boolean handleKeyRepeat(int key, int action) {
        if (focusedItem != null && focusedItem.handleKeyRepeat(key, action)) {
            return true;
        }
        // A held UP or DOWN that the child leaves unhandled keeps moving the focus, as a press
        // would.
        return handleKeyPress(key, action);
    }

    protected boolean handleKeyRelease(int key, int action) {
        return focusedItem != null && focusedItem.handleKeyRelease(key, action);
    }

    /** Whether the content point cx,cy lies on item's row. */
    public boolean hitTest(int cx, int cy, Item item) {
        // Only the rows are tested: any non-negative x on a row hits it.
        return item != null && cx >= 0 && cy >= item.y && cy < item.y + item.height;
    }

    protected boolean handlePointerPress(int px, int py) {
        int cx = px - originX;
        int cy = py - originY - scrollOffset;
        for (int i = 0; i < items.size(); i++) {
            Item item = getItemAt(i);
            if (item.itemType != 0 && hitTest(cx, cy, item)) {
                if (item != focusedItem) {
                    // A press on a focusable row focuses it first, so the later drag and release,
                    // which go only to the focused child, reach the same child.
                    focusItem(i, item, 0);
                }
                item.handlePointerPress(cx - item.x, cy - item.y);
                return true;
            }
        }
        return false;
    }

    protected boolean handlePointerDrag(int px, int py) {
        Item item = focusedItem;
        return item != null && item.handlePointerDrag(px - originX - item.x, py - originY - scrollOffset - item.y);
    }

    protected boolean handlePointerRelease(int px, int py) {
        Item item = focusedItem;
        return item != null && item.handlePointerRelease(px - originX - item.x, py - originY - scrollOffset - item.y);
    }

    public boolean handleCommand(Command command) {
        if (focusedItem != null && focusedItem.handleCommand(command)) {
            return true;
        }
        // Commands the focused child does not take fall back to the list's own menu listener.
        return super.handleCommand(command);
    }

    public void render(long now, BoundingBox dirty) {
        for (int i = 0; i < items.size(); i++) {
            getItemAt(i).render(now, dirty);
        }
    }

    protected void onShow() {
        super.onShow();
        // The list at the root of a screen holds the focus while the screen is shown.
        if (parent == null) {
            focused = true;
        }
        for (int i = 0; i < items.size(); i++) {
            // Children are told they are shown or hidden along with the list, whether or not they
            // are in view.
            getItemAt(i).onShow();
        }
    }

    protected void onHide() {
        super.onHide();
        for (int i = 0; i < items.size(); i++) {
            getItemAt(i).onHide();
        }
    }
}
