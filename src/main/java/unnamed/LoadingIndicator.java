package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The toolkit's Gauge: a label over a bar. With max -1 (indefinite) a block runs along the bar on
 * the animation tick; otherwise the bar is filled to value/max.
 */
public class LoadingIndicator extends Item {
    private static final int BAR_HEIGHT = 8;
    private static final int BLOCK_WIDTH = 20;
    private int max;
    private int value;
    private int phase;
    private long lastTick;

    public LoadingIndicator(String label, boolean interactive, int max, int value, LayoutData style) {
        // Interactive gauges pass 3 to Item, others pass 0.
        super(label, 0, interactive ? 3 : 0, style);
        this.max = max;
        this.value = value;
    }

    protected void layoutLines(int firstWidth, int availWidth) {
        preferredWidth = availWidth;
        preferredHeight = BAR_HEIGHT;
    }

    protected void paintText(int x, int y, int left, int right, Graphics g) {
        int w = right - left;
        g.setColor(style == null ? 0 : style.getTextColor());
        g.drawRect(left, y, w - 1, BAR_HEIGHT - 1);
        if (max > 0) {
            // Value is capped at max: width 100, value 3, max 4 fill 75.
            g.fillRect(left, y, (w * Math.min(value, max)) / max, BAR_HEIGHT);
        } else if (w > BLOCK_WIDTH) {
            // The block wraps back to the left edge. A bar no wider than the block shows none.
            g.fillRect(left + phase % (w - BLOCK_WIDTH), y, BLOCK_WIDTH, BAR_HEIGHT);
        }
    }

    public void render(long now, BoundingBox dirty) {
        // Only laid-out gauges whose max is not positive animate, at most every 100 ms.
        if (max > 0 || !laidOut || now - lastTick < 100L) {
            return;
        }
        lastTick = now;
        phase += 4;
        // The whole item area is marked for repaint.
        dirty.include(paintX, paintY, width, height);
    }
}
