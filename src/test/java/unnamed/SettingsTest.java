package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SettingsTest {

    /** On a settings row: the left soft key's menu, "Change", then the dialog's row and OK. */
    static void change(int index, String title, int row) throws InterruptedException {
        AppTestSupport.waitForTitle("Settings");
        AppTestSupport.focus(index);
        AppTestSupport.key(-6);
        // "Change" is one row down in the menu.
        AppTestSupport.action(Canvas.DOWN);
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.pickInDialog(title, row);
    }

    /** Saved settings are written to the record store and the photo size is the camera's. */
    @Test
    public void settingsAreSavedKeptAcrossARestartAndUsed() throws Exception {
        // Two camera encodings give the Photo size dialog two rows; row 1 picks the second,
        // 100x50, which the checks below expect.
        System.setProperty("video.snapshot.encodings", "encoding=png&width=640&height=480 encoding=png&width=100&height=50");
        AppTestSupport.start();
        FriendsTestSupport.user("5550004", "Di", false);
        AppTestSupport.signIn("5550004", "pw");
        AccountTest.openMenu('4', "Settings");
        change(0, "Photo size", 1);
        change(1, "Daily digest", 1);
        change(2, "Backup frequency", 2);
        AppTestSupport.waitForTitle("Settings");
        // The first entry of the same menu saves, which "Success!" confirms.
        AppTestSupport.key(-6);
        AppTestSupport.action(Canvas.FIRE);
        AppTestSupport.waitForTitle("Success!");
        // A new instance reads the record store, as the next start does.
        AppSettings restarted = new AppSettings();
        assertEquals("encoding=png&width=100&height=50", restarted.get((byte) 5));
        assertEquals("1", restarted.get((byte) 111));
        assertEquals("2", restarted.get((byte) 113));
        AccountTest.openMenu('4', "Settings");
        // The settings screen shows the stored encoding as WxH.
        assertEquals("100x50", AppTestSupport.text(0));
        AppTestSupport.key(-7);
        // Sharing a photo: the snapshot has the chosen size, which job 19 keeps for the preview.
        AppTestSupport.waitForTitle("Friend Updates");
        // Runs the photo flow directly, with Ann as recipient, instead of going through the menus.
        new PhotoMessageFlow(new ContactInfo("u1".getBytes(), "Ann", 0), null).run();
        AppTestSupport.waitForTitle("Camera");
        AppTestSupport.key(-6);
        BaseScreen compose = AppTestSupport.waitForTitle("Reply to: Ann");
        Image photo = null;
        // The photo reaches the compose screen later; this waits up to 5 s for it.
        for (int i = 0; i < 100 && photo == null; i++) {
            Thread.sleep(50);
            photo = ((IconItem) compose.itemList.getItemAt(0)).icon;
        }
        assertEquals("100x50", photo.getWidth() + "x" + photo.getHeight());
    }
}
