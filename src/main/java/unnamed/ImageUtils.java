/*
 * Pixel helpers for MIDP drawing. invertColor flips the colour channels of a packed ARGB value.
 * The draw methods paint an int array of ARGB pixels clipped to a rectangle. drawRgb takes that
 * rectangle from the Graphics clip and hands it to drawRgbClipped. drawRgbClipped trims the
 * destination and moves the array offset so that only the visible part reaches Graphics.drawRGB.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ImageUtils {

    static int maxChannel = 255;
    public static byte[][] SMOOTH_KERNEL = {
        { 1, 2, 1 },
        { 2, 4, 2 },
        { 1, 2, 1 },
    };
    public static byte[][] GAUSS_KERNEL = {
        { 0, 1, 2, 1, 0 },
        { 1, 3, 5, 3, 1 },
        { 2, 5, 9, 5, 2 },
        { 1, 3, 5, 3, 1 },
        { 0, 1, 2, 1, 0 },
    };

    /**
     * Keeps the alpha byte and subtracts each colour channel from 255, so 0xFF102030 becomes
     * 0xFFEFDFCF.
     */
    public static int invertColor (int color) {
        return (color & 0xFF000000)
            | (255 - ((color & 0x00FF0000) >> 16)) << 16
            | (255 - ((color & 0x0000FF00) >> 8)) << 8
            | (255 - (color & 0x000000FF));
    }

    public static void drawRgb(int[] data, int x, int y, int width, int height, boolean processAlpha, Graphics g) {
        drawRgbClipped(data, x, y, width, height, processAlpha, g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), g);
    }

    public static void drawRgbClipped(int[] data, int x, int y, int width, int height, boolean processAlpha, int cx, int cy, int cw, int ch, Graphics g) {
        // Nothing is drawn when the image lies wholly outside the clip.
        if (x + width < cx || x > cx + cw || y + height < cy || y > cy + ch) return;
        int offset = 0;
        // Clipping on the left skips columns: with x = -3, cx = 0 and width 10, each row starts at
        // column 3 and is drawn at x 0, 7 pixels wide.
        if (x < cx) {
            offset = cx - x;
            x = cx;
        }
        // the source rows keep their full width as scan length
        int scanlength = width;
        width -= offset;
        if (x + width > cx + cw) {
            width = cx + cw - x;
        }
        if (width <= 0) return;
        // Clipping on the top skips whole source rows, each scanlength pixels long.
        if (y < cy) {
            offset += (cy - y) * scanlength;
            height -= cy - y;
            y = cy;
        }
        if (y + height > cy + ch) {
            height = cy + ch - y;
        }
        if (height <= 0) return;
        g.drawRGB(data, offset, scanlength, x, y, width, height, processAlpha);
    }
}
