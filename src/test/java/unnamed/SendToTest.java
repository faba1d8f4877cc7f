/*
 * Drives SendToFlow directly, with no sign-in. The test hands HandiviMIDlet the emulator's
 * Display, runs the flow, presses key 3 on the picker and runs the add-number command twice with
 * one number. The checks: a single outside recipient of type 3, and the picker back with four
 * items.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.zaltarel.handivi.HandiviMIDlet;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The "Send to" flow of SendToFlow: key 3 on the picker opens the number screen, and a number
 * becomes one outside recipient on the recipient list.
 */
public class SendToTest {

    @BeforeClass
    public static void startRuntime() throws Exception {
        MicroEmuTestSupport.start();
        // The runtime starts TestMIDlet, which sets only Constants.display; reflection puts the
        // same Display in HandiviMIDlet's static field.
        Field display = HandiviMIDlet.class.getDeclaredField("display");
        display.setAccessible(true);
        display.set(null, Constants.display);
    }

    /**
     * The screen pending in the screen manager, which may not yet be current on the canvas.
     */
    private static BaseScreen top() {
        return (BaseScreen) HandiviMIDlet.screenManager.getPendingScreen();
    }

    @Test
    public void keyThreeAsksForANumberThatIsAddedOnce() throws Exception {
        HandiviMIDlet.screenManager.reset();
        SendToFlow task = new SendToFlow(true, "hi", null, null);
        task.run();
        assertEquals("Send to", top().getTitle());

        // Waits up to 5 s for the picker to become current before key 3 is pressed.
        for (int i = 0; i < 100 && !ScreenCanvas.isCurrent(top()); i++) {
            Thread.sleep(50);
        }
        AppTestSupport.key(Canvas.KEY_NUM3);
        assertEquals("Insert number", top().getTitle());

        ValueRunnable number = SendToFlow.getAddNumberCommand(task);
        number.setValue("+4455512");
        // A second run with the same number must not add a second recipient.
        number.run();
        number.run();
        assertEquals(1, task.recipients.size());
        ContactInfo recipient = (ContactInfo) task.recipients.elementAt(0);
        assertEquals(3, recipient.getType());
        assertEquals("+4455512", recipient.getName());
        assertEquals("Send to", top().getTitle());
        assertEquals(4, ((ItemForm) top()).size());
    }
}
