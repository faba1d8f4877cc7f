package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills a rectangle with rounded top corners and square bottom corners.
 */
public class TopRoundRectFill extends RectPainter {
    private int color;
    private int arcWidth;
    private int arcHeight;

    public TopRoundRectFill(int color, int arcWidth, int arcHeight) {
        this.color = color;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public void paint(int x, int y, int width, int height, Graphics graphics) {
        graphics.setColor(this.color);
        graphics.fillRoundRect(x, y, width, height, this.arcWidth, this.arcHeight);
        // square off the lower half so only the top corners stay rounded
        int centerY = y + (height / 2);
        // For odd heights the lower half gets the extra row, e.g. height 7 gives 4 from centerY.
        int bottomHeight = (height & 1) == 1 ? (height / 2) + 1 : height / 2;
        // Example: y 10, height 7 gives centerY 13 and 4 rows, ending at 17 = y + height.
        graphics.fillRect(x, centerY, width, bottomHeight);
    }

    /**
     * Leaves colour and arcs at 0: a black fill with square corners.
     */
    public TopRoundRectFill() {
    }
}
