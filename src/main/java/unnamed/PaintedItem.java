package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item that paints itself: the subclass gives its content size and paints it in its own
 * coordinates, translated and clipped to the content area.
 */
public abstract class PaintedItem extends Item {

    public PaintedItem(String label, LayoutData style) {
        super(label, 0, 3, style);
    }

    protected abstract int getContentHeight();

    protected abstract int getContentWidth();

    protected abstract int getPreferredHeight(int width);

    protected abstract int getPreferredWidth(int height);

    protected abstract void paintContent(Graphics g, int width, int height);

    /**
     * The height is asked for at the full available width, then the width for that height. The
     * width is capped so the item is never wider than availWidth.
     */
    protected void layoutLines(int firstWidth, int availWidth) {
        preferredHeight = getPreferredHeight(availWidth);
        preferredWidth = getPreferredWidth(preferredHeight);
        if (preferredWidth > availWidth) {
            preferredWidth = availWidth;
        }
    }

    /**
     * The clip is saved and restored, and the translation undone, around paintContent. The
     * subclass draws only in its preferredWidth by preferredHeight area, and later painting sees
     * the old state.
     */
    protected void paintText(int x, int y, int left, int right, Graphics g) {
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.translate(x, y);
        g.clipRect(0, 0, preferredWidth, preferredHeight);
        paintContent(g, preferredWidth, preferredHeight);
        g.translate(-x, -y);
        g.setClip(cx, cy, cw, ch);
    }
}
