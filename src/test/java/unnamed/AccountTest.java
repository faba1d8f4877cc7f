package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Methods run in name order because b_ relies on a_ having started the app and signed in. App
 * state carries over from one test to the next.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest {

    /** From home: Menu (right soft key), then the main menu entry's key. */
    static BaseScreen openMenu(int key, String title) throws InterruptedException {
        // Menu is reached only from home, so callers must leave the app on Friend Updates.
        AppTestSupport.waitForTitle("Friend Updates");
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Main menu");
        AppTestSupport.key(key);
        return AppTestSupport.waitForTitle(title);
    }

    /** FIRE on a row, then the choice dialog's row and OK. */
    static void choose(int index, String title, int row) throws InterruptedException {
        AppTestSupport.focus(index);
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.pickInDialog(title, row);
        AppTestSupport.waitForTitle("My account");
    }

    /** Name, birthdate, gender, bio and privacy go to the server with Save and come back on reopening. */
    @Test
    public void a_accountChangesAreSavedAndShownOnReopen() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550001", "Ann", false);
        AppTestSupport.signIn("5550001", "pw");
        BaseScreen form = openMenu('3', "My account");
        AppTestSupport.type(1, "Ann Lee");
        AppTestSupport.focus(2);
        AppTestSupport.action(Canvas.FIRE);
        // Gives the phone's date editor time to become current before it is cast to Form.
        Thread.sleep(300);
        Form editor = (Form) Constants.display.getCurrent();
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, so 4 is May; reopening shows it as "17/05/1990".
        c.set(1990, 4, 17);
        ((DateField) editor.get(0)).setDate(c.getTime());
        ((DateInputItem) form.itemList.getItemAt(2)).commandAction(Constants.okCommand, editor);
        // Row 2 of the Gender dialog is the one read back as "Female".
        choose(3, "Gender", 2);
        AppTestSupport.type(4, "Hello there");
        choose(5, "Privacy", 0);
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Success!");
        openMenu('3', "My account");
        assertEquals("Ann Lee", AppTestSupport.text(1));
        assertEquals("17/05/1990", AppTestSupport.text(2));
        assertEquals("Female", AppTestSupport.text(3));
        assertEquals("Hello there", AppTestSupport.text(4));
        assertEquals("Private profile", AppTestSupport.text(5));
        // Returns home so the next test's openMenu finds Friend Updates.
        AppTestSupport.key(-7);
    }

    /** Capture takes a camera snapshot as the photo; Save sends it and reopening shows it. */
    @Test
    public void b_capturedPhotoIsSavedAndShownBack() throws Exception {
        BaseScreen form = openMenu('3', "My account");
        // Row 0 is the photo; the key on it opens the camera, and the same key there captures.
        AppTestSupport.focus(0);
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Camera");
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("My account");
        AppTestSupport.focus(1);
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Success!");
        form = openMenu('3', "My account");
        int[] pixel = new int[1];
        // The photo loads after the screen opens, so its top-left pixel is polled for up to 100 ×
        // 50 ms = 5 s.
        for (int i = 0; i < 100 && pixel[0] != 0xff285aa0; i++) {
            Thread.sleep(50);
            Image photo = ((IconItem) form.itemList.getItemAt(0)).icon;
            photo.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        }
        // The stand-in camera's frames are this blue at the corners.
        assertEquals(0xff285aa0, pixel[0]);
    }
}
