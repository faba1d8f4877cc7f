package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The scroll indicator beside a screen's list: a track (the style's backdrop) with a thumb in the
 * style's text colour. Dragging the thumb scrolls the list through the screen.
 */
public class ScrollBarItem extends Item {
    /**
     * The same width both when it is measured for overflow and when it is laid out.
     */
    private static final int BAR_WIDTH = 5;
    public int maxHeight;
    public boolean fixed;
    private int thumbY;
    private int thumbHeight;
    private int listHeight;
    /**
     * -1 means no drag in progress; pointer drags and releases are ignored then.
     */
    private int dragY = -1;

    public ScrollBarItem(LayoutData style) {
        super(null, 0, 0, style);
    }

    /** The width the bar takes when the list overflows. */
    public int measureOverflow(int firstWidth, int availWidth) {
        return BAR_WIDTH;
    }

    /** Places the thumb for the list's scroll state and returns the bar width. */
    public int measureScrolled(int availWidth, int bodyHeight, int listHeight, int scrollOffset,
            int topPadding, int bottomPadding, int focusedIndex, int visibleHeight) {
        this.listHeight = listHeight;
        width = BAR_WIDTH;
        height = bodyHeight;
        // Thumb length is body share of the list: body 100, list 400 gives 25.
        thumbHeight = listHeight <= 0 ? bodyHeight : bodyHeight * bodyHeight / listHeight;
        // At least 8 pixels, so a very long list still leaves a visible thumb.
        if (thumbHeight < 8) {
            thumbHeight = 8;
        }
        int range = listHeight - bodyHeight;
        // scrollOffset is zero or negative. Body 100, list 400, thumb 25, offset -150: range 300,
        // thumbY = 75 * 150 / 300 = 37.
        thumbY = range <= 0 ? 0 : (bodyHeight - thumbHeight) * -scrollOffset / range;
        laidOut = true;
        return width;
    }

    public void endDrag() {
        dragY = -1;
    }

    public void paint(int x, int y, int left, int right, Graphics g) {
        if (style != null && style.backdrop != null) {
            style.backdrop.paint(x, y, width, height, g);
        }
        g.setColor(style == null ? 0 : style.getTextColor());
        // Inset one pixel each side of the track.
        g.fillRect(x + 1, y + thumbY, width - 2, thumbHeight);
    }

    private boolean showing() {
        return owner != null && owner.itemList != null && owner.itemList.height > owner.bodyHeight;
    }

    /**
     * A press starts a drag only while the list is taller than the body.
     */
    protected boolean handlePointerPress(int px, int py) {
        if (showing() && contains(px, py)) {
            dragY = py;
            return true;
        }
        return false;
    }

    protected boolean handlePointerDrag(int px, int py) {
        // A zero height would divide by zero below.
        if (dragY < 0 || height == 0) {
            return false;
        }
        // Scales a pixel move by list/bar height, inverted: dragging 10 down with list 400 and bar
        // 100 scrolls by -40.
        owner.scrollBy(-(py - dragY) * listHeight / height);
        dragY = py;
        return true;
    }

    protected boolean handlePointerRelease(int px, int py) {
        if (dragY < 0) {
            return false;
        }
        dragY = -1;
        return true;
    }
}
