package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every item of the toolkit. An item is laid out for a width (layout/measureHeight), fills
 * preferredWidth/preferredHeight in its layoutLines hook and adds its style's margins and label
 * line around them. paint draws the background, the label, the content (paintText hook) and the
 * border. Its style is applied on the first layout unless applyStyle came first.
 */
public class Item {
    public String label;
    public int x;
    public int y;
    public int width;
    public int height;
    /** The content size, set by the layoutLines hook. */
    public int preferredWidth;
    public int preferredHeight;
    /** MIDP layout bits (0x3 centre, 0x2 right, 0x800 expand, 0x30 vertical). */
    public int layoutFlags;
    public boolean centered;
    public boolean rightAligned;
    public boolean aligned;
    public boolean fillWidth;
    public int horizontalGap = 2;
    public int verticalGap = 2;
    public int lineSpacing;
    public int minWidth;
    public int minHeight;
    public boolean laidOut;
    public boolean focused;
    public boolean shown;
    public boolean pressed;
    /** 0 plain (never focused), 1 link, 2 button, 3 interactive. */
    public int itemType;
    public LayoutData style;
    public BaseScreen owner;
    public Item parent;
    public ObjectList commands;
    public Command defaultCommand;
    public MenuCommandListener menuListener;
    public Object listener;
    public int scrollX;
    public int scrollY;
    public int scrollWidth;
    public int scrollHeight;
    /** Set while a ComponentBase holds this item as its tile. */
    public boolean inUse;
    /** Where the item was last painted, for dirty boxes. */
    protected int paintX;
    protected int paintY;
    /**
     * Starts at -1 so the first measureHeight always lays out.
     */
    protected int layoutWidth = -1;
    /**
     * Set by applyStyle; until then layout applies the constructor's style itself.
     */
    private boolean styled;
    /** A style given while focused, put back when the focus leaves. */
    private LayoutData restyle;

    public Item() {
    }

    public Item(String label, int layout, int itemType, LayoutData style) {
        this.label = label;
        this.layoutFlags = layout;
        this.itemType = itemType;
        this.style = style;
        setAlignment();
    }

    /**
     * Horizontal bits: 0x3 centred, 0x2 right, 0x1 left, 0 none. Example: 0x803 gives centred,
     * aligned and fillWidth.
     */
    private void setAlignment() {
        int h = layoutFlags & 0x3;
        centered = h == 0x3;
        rightAligned = h == 0x2;
        aligned = h != 0;
        fillWidth = (layoutFlags & 0x800) != 0;
    }

    /**
     * s must not be null. Flags of 0 keep the current layout bits; clearing laidOut makes the next
     * measure or paint lay out again.
     */
    public void applyStyle(LayoutData s) {
        // Restyled while focused (a read row, say): keep the new style's focused look until then.
        if (focused && s.getSubStyle(1) != null) {
            restyle = s;
            s = (LayoutData) s.getSubStyle(1);
        }
        style = s;
        styled = true;
        if (s.flags != 0) {
            layoutFlags = s.flags;
        }
        setAlignment();
        laidOut = false;
    }

    public LayoutData getStyle() {
        return style;
    }

    protected int side() {
        return style == null ? 0 : style.sideMargin;
    }

    protected int top() {
        return style == null ? 0 : style.topMargin;
    }

    protected int bottom() {
        return style == null ? 0 : style.bottomMargin;
    }

    private Font labelFont() {
        return style != null && style.font != null ? style.font : Font.getDefaultFont();
    }

    protected int labelHeight() {
        return label == null ? 0 : labelFont().getHeight();
    }

    /** Lays the item out for the given first-line and full widths and returns its height. */
    public int layout(int firstWidth, int availWidth) {
        // The constructor's style takes effect here, without an explicit applyStyle call.
        if (!styled && style != null) {
            applyStyle(style);
        }
        int side = side();
        // The content gets the width less both side margins: availWidth 240 with side 4 leaves
        // 232.
        layoutLines(firstWidth - 2 * side, availWidth - 2 * side);
        // Run again because layoutLines may change layoutFlags (ImageItem sets 3 on overflow).
        setAlignment();
        int w = preferredWidth;
        if (label != null && labelFont().stringWidth(label) > w) {
            w = labelFont().stringWidth(label);
        }
        // Example: content 100, label 120, side 4 gives 128; with fillWidth and availWidth 240 the
        // width becomes 240.
        w += 2 * side;
        width = fillWidth && availWidth > w ? availWidth : w;
        // The label sits on its own line above the content, so it adds a full line height.
        height = preferredHeight + labelHeight() + top() + bottom();
        laidOut = true;
        layoutWidth = availWidth;
        return height;
    }

    /** Lays out if needed and returns the height. */
    public int measureHeight(int firstWidth, int availWidth) {
        // A change in firstWidth alone does not trigger a new layout.
        if (!laidOut || availWidth != layoutWidth) {
            layout(firstWidth, availWidth);
        }
        return height;
    }

    public int measureWidth(int firstWidth, int availWidth) {
        measureHeight(firstWidth, availWidth);
        return width;
    }

    /** Content hook: sets preferredWidth and preferredHeight. */
    protected void layoutLines(int firstWidth, int availWidth) {
    }

    /** Paints at x,y; left and right bound the row the item stands in. */
    public void paint(int x, int y, int left, int right, Graphics g) {
        // An item painted before any layout is laid out for the row's width.
        if (!laidOut) {
            layout(right - left, right - left);
        }
        paintX = x;
        paintY = y;
        // Backdrop and border reach at least the row's right edge, so a narrow item still fills
        // its row.
        int rowWidth = right - x > width ? right - x : width;
        if (style != null && style.backdrop != null) {
            style.backdrop.paint(x, y, rowWidth, height, g);
        }
        int side = side();
        int ty = y + top();
        if (label != null) {
            g.setFont(labelFont());
            g.setColor(style == null ? 0 : style.getTextColor());
            g.drawString(label, x + side, ty, Graphics.TOP | Graphics.LEFT);
            ty += labelHeight();
        }
        // The content is inset by the side margin on both bounds.
        paintText(x + side, ty, left + side, right - side, g);
        if (style != null && style.border != null) {
            style.border.paint(x, y, rowWidth, height, g);
        }
    }

    /** Content hook: paints the content at x,y. */
    protected void paintText(int x, int y, int left, int right, Graphics g) {
    }

    /** Focus hook: applies the focused style and offers the item's commands; returns the old style. */
    protected LayoutData applyFocusStyle(LayoutData focusStyle, int direction) {
        // Returns the style from before the focus for removeFocusStyle; restyle is cleared so only
        // styles given during this focus count.
        LayoutData old = style;
        restyle = null;
        focused = true;
        if (focusStyle != null) {
            applyStyle(focusStyle);
        }
        BaseScreen screen = getScreen();
        if (screen != null) {
            screen.setDynamicCommands(commands, this);
        }
        return old;
    }

    /** Defocus hook: puts the old style back and takes the item's commands off the screen. */
    protected void removeFocusStyle(LayoutData old) {
        focused = false;
        // A style applied during the focus wins over the one saved when the focus arrived.
        if (restyle != null) {
            old = restyle;
            restyle = null;
        }
        if (old != null) {
            applyStyle(old);
        } else {
            // No style before the focus: the item goes back to unstyled and lays out again.
            style = null;
            laidOut = false;
        }
        BaseScreen screen = getScreen();
        if (screen != null) {
            screen.removeDynamicCommands(this);
        }
    }

    /** Animation tick; items that animate override it and add their area to the dirty box. */
    public void render(long now, BoundingBox dirty) {
    }

    public void update(long now, BoundingBox dirty) {
        render(now, dirty);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Offers this item's commands together with the item taking the focus: adds them to that
     * item's command list (FilteredList keeps its filter field's commands while a row is focused).
     */
    public void addCommandsTo(ObjectList focusCommands) {
        if (focusCommands == null || commands == null) {
            return;
        }
        for (int i = 0; i < commands.size(); i++) {
            if (!focusCommands.contains(commands.get(i))) {
                focusCommands.add(commands.get(i));
            }
        }
    }

    protected boolean handleKeyPress(int key, int action) {
        return false;
    }

    protected boolean handleKeyRepeat(int key, int action) {
        return false;
    }

    /** FIRE released on an item with a default command runs it. */
    protected boolean handleKeyRelease(int key, int action) {
        BaseScreen screen = getScreen();
        // Plain items (itemType 0) never run their default command from a key.
        if (itemType != 0 && defaultCommand != null && screen != null && screen.isFallbackKey(key, action)) {
            return performAction();
        }
        return false;
    }

    /** Pointer handlers take coordinates relative to the item. */
    protected boolean handlePointerPress(int px, int py) {
        // px and py are relative to the item; contains tests them against 0 to width and 0 to
        // height.
        if (itemType != 0 && contains(px, py)) {
            press();
            return true;
        }
        return false;
    }

    protected boolean handlePointerDrag(int px, int py) {
        return false;
    }

    /**
     * A tap released on a pressed item runs its default command. Without one the item stays
     * pressed and the release is left to its container (ChoiceGroup selects on it).
     */
    protected boolean handlePointerRelease(int px, int py) {
        if (!pressed || defaultCommand == null) {
            return false;
        }
        release();
        // The press is released even if the pointer ends outside; the command runs only inside the
        // item.
        return contains(px, py) && performAction();
    }

    public boolean contains(int px, int py) {
        return px >= 0 && py >= 0 && px < width && py < height;
    }

    public void press() {
        pressed = true;
    }

    public void release() {
        pressed = false;
    }

    /** Tells the screen's item listener that this item changed. */
    protected void notifyChanged() {
        BaseScreen screen = getScreen();
        if (screen != null) {
            screen.notifyItemChanged(this);
        }
    }

    public void resetLayout() {
        laidOut = false;
    }

    /** The size may have changed: lay this item and its containers out again, and repaint. */
    public void invalidate() {
        // Every container up to the root lays out again, since a child's new size moves its
        // siblings.
        for (Item item = this; item != null; item = item.parent) {
            item.laidOut = false;
        }
        refresh();
    }

    public void refresh() {
        BaseScreen screen = getScreen();
        if (screen != null) {
            screen.repaintScreen();
        }
    }

    public void addCommand(Command command) {
        if (commands == null) {
            commands = new ObjectList();
        }
        // Duplicates are skipped, so a command added twice is listed once.
        if (!commands.contains(command)) {
            commands.add(command);
        }
        // An item with commands can be focused, so they can be reached.
        if (itemType == 0) {
            itemType = 3;
        }
        BaseScreen screen = getScreen();
        // Only a focused item puts its commands on the screen; others offer them when they take
        // the focus.
        if (focused && screen != null) {
            screen.setDynamicCommands(commands, this);
        }
    }

    public void removeCommand(Command command) {
        BaseScreen screen = getScreen();
        // The screen drops the command only if it was in the list and this item holds the focus.
        if (commands != null && commands.remove(command) && focused && screen != null) {
            screen.removeCommand(command);
        }
    }

    public void addItemCommand(Command command) {
        addCommand(command);
    }

    public void setCommand(Command command) {
        setDefaultCommand(command);
    }

    public void setDefaultCommand(Command command) {
        defaultCommand = command;
        // The default command is also listed among the item's commands.
        if (command != null) {
            addCommand(command);
        }
    }

    /** An item's own command goes to its menu listener when it has one. */
    public boolean handleCommand(Command command) {
        // Only this item's own commands are routed; others return false for the container to
        // handle.
        if (menuListener != null && commands != null && commands.contains(command)) {
            menuListener.onCommand(command, this);
            return true;
        }
        return false;
    }

    /** Fires the default command through the screen. */
    public boolean performAction() {
        BaseScreen screen = getScreen();
        if (defaultCommand == null || screen == null) {
            return false;
        }
        screen.dispatchCommand(defaultCommand);
        return true;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setMode(int mode) {
        itemType = mode;
        refresh();
    }

    /** The screen this item is on: its owner, or the first owner up its containers. */
    public BaseScreen getScreen() {
        for (Item item = this; item != null; item = item.parent) {
            if (item.owner != null) {
                return item.owner;
            }
        }
        return null;
    }

    protected void onShow() {
        shown = true;
    }

    protected void onHide() {
        shown = false;
    }

    /** The content changed: lay out again and repaint. */
    protected void update() {
        invalidate();
    }

    protected void onRefresh() {
        refresh();
    }
}
