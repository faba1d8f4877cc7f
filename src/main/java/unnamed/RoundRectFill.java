/*
 * Painter that fills the given rectangle in one colour with rounded corners, using the arc width
 * and height fixed at construction. The no-argument constructor leaves all three at 0, which gives
 * black square corners.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class RoundRectFill extends RectPainter {

    private int fillColor;
    private int arcWidth;
    private int arcHeight;

    public RoundRectFill(int fillColor, int arcWidth, int arcHeight) {
        this.fillColor = fillColor;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }
    
    public void paint(int x, int y, int width, int height, Graphics g) {
        g.setColor(fillColor);
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public RoundRectFill() {
    }
}
