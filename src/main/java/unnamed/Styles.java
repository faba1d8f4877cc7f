package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Item;

/**
 * The styles of the alert popups (AlertScreen, AlertDialog) and of the compose screen's picture.
 */
public class Styles {
    /**
     * One font shared by every style below.
     */
    private static final Font PLAIN = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /** Popups: over the screen below, at its foot and shrunk to their content, white with a frame. */
    public static LayoutData warningForm = popup();
    /**
     * popup() builds a new instance per call, so changing one of these styles leaves the other
     * alone.
     */
    public static LayoutData alertForm = popup();

    /** The animation and the text of a popup, centred. */
    public static LayoutData warningAnimation = new LayoutData(PLAIN, 0, Item.LAYOUT_CENTER, 4, null, null);
    public static LayoutData alertAnimation = new LayoutData(PLAIN, 0, Item.LAYOUT_CENTER, 4, null, null);
    public static LayoutData alertText = new LayoutData(PLAIN, 0, Item.LAYOUT_CENTER, 3, null, null);

    public static LayoutData composeImage = new LayoutData(PLAIN, 0, Item.LAYOUT_CENTER, 2, null, null);

    private static LayoutData popup() {
        // Popups get a white fill and a 1 wide frame in the given colour.
        LayoutData s = new LayoutData(PLAIN, 0, Item.LAYOUT_CENTER | Item.LAYOUT_BOTTOM | Item.LAYOUT_SHRINK | Item.LAYOUT_VSHRINK, 10,
                new ColorFill(new ColorValue(0xFFFFFF, false)), new Decoration(0x1F4E79, 1));
        return s.set(116, Boolean.TRUE);
    }
}
