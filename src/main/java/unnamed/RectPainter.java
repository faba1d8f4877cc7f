package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A background painted into a rectangle: the base of ColorFill, RoundRectFill, TopRoundRectFill,
 * ImageView, PixelBuffer and Decoration. The show, hide and frame hooks do nothing unless a
 * subclass animates.
 */
public abstract class RectPainter {

    public RectPainter() {
    }

    /**
     * x, y, width and height give the rectangle to fill; g is the target.
     */
    public abstract void paint(int x, int y, int width, int height, Graphics g);

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Gets the screen, the item, the current time and the dirty box. By default it paints nothing.
     */
    public void render(BaseScreen screen, Item item, long now, BoundingBox dirty) {
    }
}
