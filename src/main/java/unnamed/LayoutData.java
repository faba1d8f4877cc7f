package unnamed;

import java.util.Hashtable;
import javax.microedition.lcdui.Font;

/**
 * A style: font, text colour, MIDP layout flags, margins, background and border, plus keyed
 * attributes read through the getters (null when absent). Keys: 1 focused style, 2 title style,
 * 7 icon anchor, 29 editable, 30 caret colour, 32 char count, 47 arrow colour, 87 auto scroll,
 * 116 popup, 150 no wrap, 158 tab wrap-around.
 */
public class LayoutData {
    public String title;
    public Font font;
    public int flags;
    public int width;
    public int height;
    public int topMargin;
    public int bottomMargin;
    public int sideMargin;
    public RectPainter backdrop;
    public Decoration border;
    private int textColor;
    private final Hashtable attributes = new Hashtable();

    /**
     * One margin value sets top, bottom and side alike. Title, width and height start as null or
     * 0.
     */
    public LayoutData(Font font, int textColor, int flags, int margin, RectPainter backdrop, Decoration border) {
        this.font = font;
        this.textColor = textColor;
        this.flags = flags;
        this.topMargin = margin;
        this.bottomMargin = margin;
        this.sideMargin = margin;
        this.backdrop = backdrop;
        this.border = border;
    }

    /** Sets a keyed attribute and returns this style. */
    public LayoutData set(int key, Object value) {
        // Integer keys compare by value, so a fresh Integer finds the same entry. A null value
        // throws, as Hashtable refuses null.
        attributes.put(new Integer(key), value);
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * A value of another type under the key throws ClassCastException in these getters.
     */
    public Boolean getBoolean(int key) {
        return (Boolean) attributes.get(new Integer(key));
    }

    public Integer getInteger(int key) {
        return (Integer) attributes.get(new Integer(key));
    }

    public ColorValue getColorValue(int key) {
        return (ColorValue) attributes.get(new Integer(key));
    }

    /**
     * Returned untyped, so the caller casts it to the style it expects.
     */
    public Object getSubStyle(int key) {
        return attributes.get(new Integer(key));
    }

    /** Frees the pixel buffer a background holds; it is rebuilt when next painted. */
    public void release() {
        if (backdrop instanceof PixelBuffer) {
            ((PixelBuffer) backdrop).reset();
        }
    }
}
