/*
 * Drives the app's screen classes in a started emulator runtime. Each test shows a screen on the
 * shared canvas, then either sends keys straight to that canvas or paints it into a 240x320 image.
 * It then checks layout, focus, listener calls, typed text and pixel colours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

public class ToolkitTest {

    @BeforeClass
    public static void startRuntime() {
        MicroEmuTestSupport.start();
    }

    /** Shows the screen on the app's one canvas, as the app does, and waits for its layout. */
    private static void show(BaseScreen screen) throws InterruptedException {
        ScreenCanvas.setCurrent(Constants.display, screen);
        // Polls every 50 ms, at most 100 times (about 5 s), until the screen is both laid out and
        // current. setCurrent returns before that happens, so checking at once could see laidOut
        // still false.
        for (int i = 0; i < 100 && !(screen.laidOut && ScreenCanvas.isCurrent(screen)); i++) {
            Thread.sleep(50);
        }
        assertTrue("screen laid out", screen.laidOut);
    }

    /**
     * Sends the press and then the release on the test thread, so the key's effect can be checked
     * as soon as key() returns.
     */
    private static void key(int code) {
        ScreenCanvas.instance.keyPressed(code);
        ScreenCanvas.instance.keyReleased(code);
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void formLaysOutItemsBelowTheTitleAndPaintsThemThere() throws Exception {
        int[] colors = {0xFF0000, 0x00FF00, 0x0000FF};
        ItemForm form = new ItemForm("Title");
        TextItem[] items = new TextItem[3];
        for (int i = 0; i < 3; i++) {
            LayoutData style = new LayoutData(Font.getDefaultFont(), 0, 0, 2,
                    new ColorFill(new ColorValue(colors[i], false)), null);
            // The middle item holds a line break, so it must lay out taller than a one-line row.
            // The last assertion checks this.
            items[i] = new TextItem(null, i == 1 ? "two\nlines" : "row " + i, style);
            form.addItem(items[i]);
        }
        show(form);
        Image image = Image.createImage(240, 320);
        ScreenCanvas.instance.paint(image.getGraphics());

        ItemList list = form.itemList;
        // Item y values are relative to the list, so an item's screen row is list.y + list.originY
        // + item.y.
        int top = list.y + list.originY;
        assertTrue("list below the title", top >= form.titleHeight && form.titleHeight > 0);
        // Row 1 lies inside the title band, whose height was just asserted positive, so it must
        // show the title colour.
        assertEquals(0x1F4E79, pixel(image, 3, 1));
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                assertEquals(items[i - 1].y + items[i - 1].height, items[i].y);
            }
            // Samples one row inside the top and the bottom of each item (y+1 and y+height-2), so
            // a fill drawn a row off fails.
            assertEquals("item " + i, colors[i], pixel(image, list.x + 2, top + items[i].y + 1));
            assertEquals("item " + i, colors[i], pixel(image, list.x + 2, top + items[i].y + items[i].height - 2));
        }
        assertTrue("wrapped item is taller", items[1].height > items[0].height);
    }

    @Test
    public void keysMoveTheFocusAndFireSelectsTheFocusedRow() throws Exception {
        ChoiceList list = new ChoiceList("Pick", 3);
        list.append("first", null);
        list.append("second", null);
        list.append("third", null);
        final Object[] got = new Object[2];
        list.setCommandListener(new CommandListener() {
            public void commandAction(Command c, Displayable d) {
                got[0] = c;
                got[1] = new Integer(((ChoiceList) d).getSelectedIndex());
            }
        });
        show(list);
        assertTrue(list.getItem(0).focused);

        // Focus trace: row 0 to 1 to 2, then back to 1.
        key(list.getKeyCode(Canvas.DOWN));
        key(list.getKeyCode(Canvas.DOWN));
        key(list.getKeyCode(Canvas.UP));
        assertEquals(1, list.getSelectedIndex());
        assertTrue(list.getItem(1).focused && !list.getItem(0).focused && !list.getItem(2).focused);
        assertEquals(null, got[0]);

        key(list.getKeyCode(Canvas.FIRE));
        assertSame(ChoiceList.DEFAULT_SELECT, got[0]);
        assertEquals(new Integer(1), got[1]);
    }

    @Test
    public void inputFieldTurnsMultiTapIntoTextAndMasksAPassword() throws Exception {
        ItemForm form = new ItemForm("Sign in");
        InputField name = new InputField("Name", null, 20, 0, Constants.FIELD_STYLE);
        // 0x10000 is the MIDP TextField.PASSWORD flag; this field's shown text must be masked.
        InputField password = new InputField("Password", null, 20, 0x10000, Constants.FIELD_STYLE);
        form.addItem(name);
        form.addItem(password);
        show(form);

        // Multi-tap: 2,2 gives b, 3,3,3 gives f and 0 a space. Pressing a different key commits
        // the pending letter.
        key('2');
        key('2');
        key('3');
        key('3');
        key('3');
        key('0');
        assertEquals("bf ", name.getInputText());

        key(form.getKeyCode(Canvas.DOWN));
        assertTrue(password.focused);
        key('4');
        key('4');
        key('4');
        key('2');
        assertEquals("ia", password.getInputText());
        // getInputText keeps the typed characters, while getText gives one '*' for each.
        assertEquals("**", password.getText());
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        ScreenCanvas.instance.paint(g);
        // The painted line holds the mask too, so painting does not reveal the password.
        assertEquals("**", password.lines[0].trim());
    }
}
