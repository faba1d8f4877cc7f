package unnamed;

import java.io.IOException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Static holder for the app's Display and MIDlet, the shared commands, the update thread, the
 * toolkit screen last shown and the styles every screen reads. The styles are plain: black text
 * on white, a dark blue title bar, a grey soft-key bar, light blue focus; sized for 240x320.
 */
public final class Constants {
    public static Display display;
    public static MIDlet midlet;
    public static final Command OK_COMMAND = new Command("OK", Command.OK, 1);
    /**
     * okCommand starts as OK_COMMAND but can be reassigned. OK_COMMAND never changes.
     */
    public static Command okCommand = OK_COMMAND;
    public static Command backCommand = new Command("Back", Command.BACK, 1);
    public static UpdateThread updateThread;
    /** The toolkit screen last shown (written by BaseScreen.showNotify, animated by UpdateThread). */
    public static BaseScreen currentScreen;
    public static Displayable pendingDialog;
    public static BaseScreen sharedKeypad;

    /**
     * Colours are 0xRRGGBB ints, the form Graphics.setColor takes.
     */
    private static final int BLUE = 0x1F4E79, GREY = 0x333333, WHITE = 0xFFFFFF, BLACK = 0;
    private static final Font SMALL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font PLAIN = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static final Font BOLD = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Fonts are fetched once and shared by every style below.
     */
    private static final Font LARGE = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);

    /** Focus style for items whose style has no focused sub-style (key 1). */
    public static final LayoutData focusStyle = style(PLAIN, BLACK, 0, 0, 0xCCE0FF, -1);

    public static LayoutData titleStyle = style(BOLD, WHITE, 0, 3, BLUE, -1);
    public static LayoutData subtitleStyle = style(SMALL, GREY, 0, 2, 0xDDE6F0, -1);
    /** The scroll bar: thumb in the text colour on the backdrop. */
    public static LayoutData bodyStyle = style(SMALL, BLUE, 0, 0, 0xCCCCCC, -1);
    public static LayoutData commandStyle = style(BOLD, WHITE, 0, 3, GREY, -1);
    public static LayoutData defaultCommandStyle = focusable(style(PLAIN, WHITE, 0, 3, GREY, -1), BLUE, WHITE);
    public static LayoutData hudStyle = style(SMALL, WHITE, 0x2, 3, -1, -1);

    public static LayoutData tabStyle = style(SMALL, BLACK, 0, 0, 0xEEEEEE, -1).set(47, new Integer(BLUE));
    /** Tabs are drawn as text only (ImageItem paints no background). */
    public static LayoutData TAB_STYLE = style(SMALL, 0x666666, 0, 3, -1, -1);
    public static LayoutData SELECTED_TAB_STYLE = style(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL), BLUE, 0, 3, -1, -1);

    public static LayoutData FORM_STYLE = style(PLAIN, BLACK, 0, 2, WHITE, -1);
    public static LayoutData PHOTO_FORM_STYLE = style(PLAIN, BLACK, 0x3, 2, WHITE, -1);
    /**
     * Same light blue as focusStyle, so focused rows look alike across screens.
     */
    public static LayoutData PROFILE_STYLE = focusable(style(BOLD, BLACK, 0, 3, -1, -1), 0xCCE0FF, BLACK);
    public static LayoutData LIST_STYLE = focusable(style(PLAIN, BLACK, 0, 3, -1, -1), 0xCCE0FF, BLACK);
    public static LayoutData HEADER_STYLE = style(BOLD, GREY, 0, 3, 0xDDDDDD, -1);
    public static LayoutData VALUE_STYLE = focusable(style(PLAIN, BLACK, 0, 3, -1, -1), 0xCCE0FF, BLACK);
    public static LayoutData LINK_STYLE = focusable(style(PLAIN, 0x0645AD, 0, 3, -1, -1), 0xCCE0FF, 0x0645AD);
    public static LayoutData NOTE_STYLE = style(SMALL, 0x666666, 0, 3, -1, -1);
    public static LayoutData TITLED_ITEM_STYLE = focusable(style(PLAIN, BLACK, 0, 3, -1, -1), 0xCCE0FF, BLACK);
    public static LayoutData iconItemStyle = focusable(style(PLAIN, BLACK, 0, 3, -1, -1), 0xCCE0FF, BLACK);
    public static LayoutData photoStyle = style(PLAIN, BLACK, 0x3, 2, -1, -1);
    public static LayoutData loadingStyle = style(PLAIN, 0x666666, 0x3, 6, -1, -1);
    public static LayoutData linkItemStyle = focusable(style(PLAIN, 0x0645AD, 0x3, 3, -1, -1), 0xCCE0FF, 0x0645AD);
    public static LayoutData unreadItemStyle = focusable(style(BOLD, BLACK, 0, 3, -1, -1), 0xCCE0FF, BLACK);
    public static LayoutData readItemStyle = focusable(style(PLAIN, GREY, 0, 3, -1, -1), 0xCCE0FF, GREY);

    public static LayoutData INPUT_FIELD_STYLE = field();
    public static LayoutData inputFieldStyle = field();
    public static LayoutData FIELD_STYLE = field();

    /** Popups: drawn over the screen below, shrunk to their content, centred at the bottom, framed. */
    public static LayoutData POPUP_FORM_STYLE = popup(20);
    /**
     * A smaller margin than the medium list: 10 pixels against 30.
     */
    public static LayoutData largeListStyle = popup(10);
    public static LayoutData mediumListStyle = popup(30);
    public static LayoutData NEW_MESSAGE_ICON = focusable(style(BOLD, BLACK, 0x3, 4, -1, -1), 0xCCE0FF, BLACK).set(7, new Integer(2));
    public static LayoutData largeOptionStyle = focusable(style(LARGE, BLACK, 0, 4, -1, -1), 0xCCE0FF, BLACK);
    public static LayoutData mediumOptionStyle = focusable(style(PLAIN, BLACK, 0, 3, -1, -1), 0xCCE0FF, BLACK);

    /**
     * Never instantiated; every member is static.
     */
    private Constants() {
    }

    /** A style with a solid backdrop (colour -1: none) and a 1 pixel border (colour -1: none). */
    private static LayoutData style(Font font, int color, int flags, int margin, int back, int border) {
        return new LayoutData(font, color, flags, margin,
                back == -1 ? null : new ColorFill(new ColorValue(back, false)),
                border == -1 ? null : new Decoration(border, 1));
    }

    private static LayoutData focusable(LayoutData s, int back, int color) {
        // The focused copy keeps the base font, flags and margin, so only the colours differ.
        LayoutData focused = style(s.font, color, s.flags, s.topMargin, back, -1);
        // Stored under sub-style key 1, the key CommandBar reads for focused entries.
        return s.set(1, focused);
    }

    /**
     * Each call builds new objects, so the three field styles are never shared.
     */
    private static LayoutData field() {
        LayoutData s = style(PLAIN, BLACK, 0, 3, WHITE, 0x888888);
        s.set(29, Boolean.TRUE).set(30, new ColorValue(BLACK, false));
        // The focused field swaps the white fill and grey border for pale blue and a blue border.
        LayoutData focused = style(PLAIN, BLACK, 0, 3, 0xF4F8FF, BLUE);
        focused.set(29, Boolean.TRUE).set(30, new ColorValue(BLACK, false));
        return s.set(1, focused);
    }

    private static LayoutData popup(int margin) {
        LayoutData s = style(PLAIN, BLACK, 0x3 | 0x20 | 0x400 | 0x1000, margin, WHITE, BLUE);
        return s.set(116, Boolean.TRUE);
    }

    /** The default style of a screen created without one. */
    public static LayoutData createStyle(BaseScreen screen) {
        LayoutData s = style(PLAIN, BLACK, 0, 0, WHITE, -1);
        // The title comes from the screen, for example "list" for a ChoiceList.
        s.title = screen.getDefaultTitle();
        return s;
    }

    /** Loads an image from the jar for an ImageView background. */
    public static Image loadImage(String path, ImageView view, boolean cache) throws IOException {
        // Each call creates a new image from the jar resource. A missing path throws IOException.
        return Image.createImage(path);
    }

    /** Forgets the screens, so the next screen shown starts afresh (after a logout). */
    public static void reset() {
        // Dropping these references lets the old screens be collected.
        currentScreen = null;
        pendingDialog = null;
        sharedKeypad = null;
    }
}
