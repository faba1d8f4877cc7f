/*
 * Keeps the screen's commands and their entry styles in two parallel lists, sorted by addCommand,
 * and splits them at each use into the right key's command and the left key's menu. Presses only
 * record in pressedKey what they started; the matching release calls leftAction or rightAction,
 * which fire through the owner's dispatchCommand or open or close the menu. measureHeight must run
 * before painting or pointer input, since it stores the screen width used for the menu width and
 * the left/right tap split.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The soft-key bar at the foot of a screen and its menu. Commands are kept sorted by type and
 * priority. The right soft key fires the first BACK, CANCEL, STOP or EXIT command; the left soft
 * key fires the only other command, or opens the menu of the others. While the menu is open,
 * UP/DOWN move, FIRE or the left key fire the marked entry and the right key closes it. Keys act
 * on release.
 */
public class CommandBar extends Item {
    /**
     * True while the left key's menu is open.
     */
    public boolean active;
    public boolean consumesKeys;
    /**
     * Index i of entryStyles is the style of the command at index i of entries; each add and
     * remove changes both lists at the same index.
     */
    private final ObjectList entries = new ObjectList();
    private final ObjectList entryStyles = new ObjectList();
    /**
     * Indexes the list built by menu(), not entries.
     */
    private int menuIndex;
    /**
     * Stays 0 until measureHeight runs.
     */
    private int screenWidth;
    /** What a press started: 0 nothing, 1 left key, 2 right key, 3 a menu entry. */
    private int pressedKey;

    public CommandBar(BaseScreen owner, LayoutData style) {
        super(null, 0, 0, style);
        this.owner = owner;
    }

    /**
     * Duplicates are ignored. The loop stops at the first command the new one sorts before, so a
     * command equal in type and priority goes after the existing ones. For example, adding OK
     * priority 0 to [BACK 1, OK 1] stops at index 1.
     */
    public void addCommand(Command command, LayoutData entryStyle) {
        if (hasCommand(command)) {
            return;
        }
        int i = 0;
        while (i < entries.size() && !before(command, (Command) entries.get(i))) {
            i++;
        }
        insert(entries, i, command);
        insert(entryStyles, i, entryStyle);
    }

    /**
     * Moves everything from index on into a temporary list, appends o, then appends the tail
     * again; an index equal to the size simply appends.
     */
    private static void insert(ObjectList list, int index, Object o) {
        ObjectList tail = new ObjectList();
        while (list.size() > index) {
            tail.add(list.remove(index));
        }
        list.add(o);
        list.addAll(tail);
    }

    /**
     * Orders by the Command type constant, then by priority, with the lower number first.
     */
    private static boolean before(Command a, Command b) {
        return a.getCommandType() < b.getCommandType()
                || (a.getCommandType() == b.getCommandType() && a.getPriority() < b.getPriority());
    }

    public void removeCommand(Command command) {
        int index = entries.indexOf(command);
        if (index != -1) {
            entries.remove(index);
            entryStyles.remove(index);
            // The menu is closed once fewer than two left-key commands remain, because a single
            // one is fired directly rather than through the menu.
            if (entries.size() == 0 || menu().size() < 2) {
                setActive(false);
            }
        }
    }

    public void clear() {
        entries.clear();
        entryStyles.clear();
        setActive(false);
    }

    public boolean hasCommand(Command command) {
        return entries.contains(command);
    }

    public int getCommandCount() {
        return entries.size();
    }

    /**
     * Each opening or closing starts the marked entry back at the top.
     */
    public void setActive(boolean active) {
        this.active = active;
        this.consumesKeys = active;
        menuIndex = 0;
    }

    private static boolean negative(Command c) {
        int type = c.getCommandType();
        return type == Command.BACK || type == Command.CANCEL || type == Command.STOP || type == Command.EXIT;
    }

    /**
     * Takes the first negative command in sorted order, so BACK (type 2) wins over EXIT (type 7).
     */
    private Command rightCommand() {
        for (int i = 0; i < entries.size(); i++) {
            if (negative((Command) entries.get(i))) {
                return (Command) entries.get(i);
            }
        }
        return null;
    }

    /** The commands of the left key (all but the right key's). */
    private ObjectList menu() {
        ObjectList left = new ObjectList();
        Command right = rightCommand();
        for (int i = 0; i < entries.size(); i++) {
            // Compared by identity, so only the right key's own command is left out.
            if (entries.get(i) != right) {
                left.add(entries.get(i));
            }
        }
        return left;
    }

    private Font font(LayoutData s) {
        return s != null && s.font != null ? s.font : Font.getDefaultFont();
    }

    /**
     * Row height is the font height plus the style's top and bottom margins, or the bare font
     * height without a style.
     */
    private int rowHeight(LayoutData s) {
        return font(s).getHeight() + (s == null ? 0 : s.topMargin + s.bottomMargin);
    }

    /**
     * The bar is one row tall when it has commands and 0 otherwise, and always as wide as the
     * screen.
     */
    public int measureHeight(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        width = screenWidth;
        height = entries.size() == 0 ? 0 : rowHeight(style);
        laidOut = true;
        return height;
    }

    public int layout(int screenWidth, int screenHeight) {
        return measureHeight(screenWidth, screenHeight);
    }

    public void paint(int x, int y, int left, int right, Graphics g) {
        if (entries.size() == 0) {
            return;
        }
        String leftLabel = null;
        String rightLabel = null;
        ObjectList menu = menu();
        Command back = rightCommand();
        // While the menu is open, the keys read Select and Cancel and the menu is drawn above the
        // bar. Otherwise the left label is the single left command's own label, or "Options" for
        // several.
        if (active) {
            leftLabel = "Select";
            rightLabel = "Cancel";
            paintMenu(menu, y, g);
        } else {
            if (menu.size() == 1) {
                leftLabel = ((Command) menu.get(0)).getLabel();
            } else if (menu.size() > 1) {
                leftLabel = "Options";
            }
            if (back != null) {
                rightLabel = back.getLabel();
            }
        }
        if (style != null && style.backdrop != null) {
            style.backdrop.paint(left, y, right - left, height, g);
        }
        int margin = style == null ? 0 : style.sideMargin;
        int ty = y + (style == null ? 0 : style.topMargin);
        g.setFont(font(style));
        g.setColor(style == null ? 0 : style.getTextColor());
        if (leftLabel != null) {
            g.drawString(leftLabel, left + margin, ty, Graphics.TOP | Graphics.LEFT);
        }
        if (rightLabel != null) {
            g.drawString(rightLabel, right - margin, ty, Graphics.TOP | Graphics.RIGHT);
        }
    }

    /**
     * For example, 240 wide gives a 160-pixel menu.
     */
    private int menuWidth() {
        return screenWidth * 2 / 3;
    }

    /**
     * All menu rows share the tallest entry's height, so paintMenu and handlePointerPress can
     * place and hit-test rows with one height.
     */
    private int menuRowHeight(ObjectList menu) {
        int rowHeight = 0;
        for (int i = 0; i < menu.size(); i++) {
            int h = rowHeight(entryStyle((Command) menu.get(i)));
            if (h > rowHeight) {
                rowHeight = h;
            }
        }
        return rowHeight;
    }

    private LayoutData entryStyle(Command c) {
        // Valid because menu() only holds commands taken from entries.
        return (LayoutData) entryStyles.get(entries.indexOf(c));
    }

    private void paintMenu(ObjectList menu, int barY, Graphics g) {
        int rowHeight = menuRowHeight(menu);
        // The menu grows upwards from the bar's top; three 20-pixel rows above a bar at y 300
        // start at y 240.
        int top = barY - rowHeight * menu.size();
        int w = menuWidth();
        for (int i = 0; i < menu.size(); i++) {
            Command c = (Command) menu.get(i);
            LayoutData s = entryStyle(c);
            if (i == menuIndex) {
                // The marked row uses its style's sub-style 1, or Constants.focusStyle when there
                // is none.
                LayoutData focus = s == null ? null : (LayoutData) s.getSubStyle(1);
                s = focus != null ? focus : Constants.focusStyle;
            }
            int ry = top + i * rowHeight;
            if (s != null && s.backdrop != null) {
                s.backdrop.paint(0, ry, w, rowHeight, g);
            }
            g.setFont(font(s));
            g.setColor(s == null ? 0 : s.getTextColor());
            g.drawString(c.getLabel(), s == null ? 0 : s.sideMargin, ry + (s == null ? 0 : s.topMargin), Graphics.TOP | Graphics.LEFT);
        }
    }

    private void fire(Command command) {
        owner.dispatchCommand(command);
    }

    /**
     * Fires the marked entry when the menu is open, fires a lone left command directly, and opens
     * the menu when there are several.
     */
    private void leftAction() {
        ObjectList menu = menu();
        if (active) {
            fire((Command) menu.get(menuIndex));
        } else if (menu.size() == 1) {
            fire((Command) menu.get(0));
        } else if (menu.size() > 1) {
            setActive(true);
        }
    }

    /**
     * Closes the open menu without firing; otherwise fires the back command, if any.
     */
    private void rightAction() {
        Command back = rightCommand();
        if (active) {
            setActive(false);
        } else if (back != null) {
            fire(back);
        }
    }

    /**
     * Soft keys only record what they started, since the action waits for the release. With the
     * menu closed, other keys are left to the screen; with it open, every key is consumed.
     */
    protected boolean handleKeyPress(int key, int action) {
        if (entries.size() == 0) {
            return false;
        }
        if (owner.isSoftLeftKey(key, action)) {
            pressedKey = 1;
            return true;
        }
        if (owner.isSoftRightKey(key, action)) {
            pressedKey = 2;
            return true;
        }
        if (!active) {
            return false;
        }
        int count = menu().size();
        if (action == Canvas.UP) {
            // The marked entry wraps around: with 3 entries, UP from 0 gives (0 + 2) % 3 = 2.
            menuIndex = (menuIndex + count - 1) % count;
        } else if (action == Canvas.DOWN) {
            menuIndex = (menuIndex + 1) % count;
        } else if (action == Canvas.FIRE) {
            pressedKey = 3;
        }
        return true;
    }

    /**
     * Held keys repeat only UP/DOWN and only while the menu is open, each repeat stepping once
     * like a press.
     */
    protected boolean handleKeyRepeat(int key, int action) {
        return active && (action == Canvas.UP || action == Canvas.DOWN) && handleKeyPress(key, action);
    }

    protected boolean handleKeyRelease(int key, int action) {
        // pressedKey is cleared before anything else, so a release acts at most once, and only
        // when it is the same key that started the press: press left, release right does nothing.
        int started = pressedKey;
        pressedKey = 0;
        if (started == 1 && owner.isSoftLeftKey(key, action)) {
            leftAction();
            return true;
        }
        if (started == 2 && owner.isSoftRightKey(key, action)) {
            rightAction();
            return true;
        }
        if (started == 3 && action == Canvas.FIRE && active) {
            leftAction();
            return true;
        }
        return false;
    }

    /** Coordinates relative to the bar's top left; the open menu lies above it. */
    protected boolean handlePointerPress(int px, int py) {
        if (entries.size() == 0) {
            return false;
        }
        if (active) {
            ObjectList menu = menu();
            int rowHeight = menuRowHeight(menu);
            // py is negative above the bar, so adding the menu's height gives the offset from the
            // menu's top. With 3 rows of 20, py -25 gives (35) / 20 = row 1.
            int row = (py + rowHeight * menu.size()) / rowHeight;
            if (py < 0 && px >= 0 && px < menuWidth() && row >= 0 && row < menu.size()) {
                menuIndex = row;
                pressedKey = 3;
                return true;
            }
        }
        if (py >= 0 && py < height) {
            // A tap in the bar splits at half the screen width: with 240, px 130 counts as the
            // right key.
            pressedKey = px < screenWidth / 2 ? 1 : 2;
            return true;
        }
        // A tap outside both the menu and the bar closes the open menu and is consumed.
        if (active) {
            setActive(false);
            return true;
        }
        return false;
    }

    /**
     * The release acts on whatever the press started, wherever it lands; a tapped menu entry (3)
     * fires through leftAction like the left key.
     */
    protected boolean handlePointerRelease(int px, int py) {
        int started = pressedKey;
        pressedKey = 0;
        if (started == 1 || started == 3) {
            leftAction();
            return true;
        }
        if (started == 2) {
            rightAction();
            return true;
        }
        return false;
    }
}
