package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A border (also called ShapePainter): a frame thickness pixels wide in one colour, painted
 * inside the given rectangle.
 */
public class Decoration extends RectPainter {
    public int thickness;
    private final int color;

    public Decoration(int color, int thickness) {
        this.color = color;
        this.thickness = thickness;
    }

    public void paint(int x, int y, int width, int height, Graphics g) {
        g.setColor(color);
        for (int i = 0; i < thickness; i++) {
            // Each pass draws one ring 1 px further in. drawRect covers width+1 pixels, hence the
            // -1. Thickness 2 on 10x10 draws 10x10, then 8x8 at offset 1.
            g.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
    }
}
