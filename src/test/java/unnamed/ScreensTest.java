package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zaltarel.handivi.HandiviMIDlet;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest {

    /** Records each value it is run with. */
    static class Recorder extends ValueRunnable {
        final Vector values = new Vector();

        public void run() {
            values.addElement(getValue() == null ? "null" : getValue());
        }
    }

    @BeforeClass
    public static void startRuntime() throws Exception {
        Display display = MicroEmuTestSupport.start();
        // HandiviMIDlet.showScreen shows through the display the MIDlet keeps.
        Field field = HandiviMIDlet.class.getDeclaredField("display");
        field.setAccessible(true);
        field.set(null, display);
    }

    @Test
    public void numberedEventsRunTheHandlerRegisteredLast() {
        AsyncImageScreen screen = new AsyncImageScreen() {
            public void show() {
            }
        };
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        screen.setHandler(1, first);
        screen.setHandler(1, second);
        screen.sendEvent(1, "value");
        screen.sendSignal(1);
        screen.sendSignal(2);
        assertEquals(0, first.values.size());
        assertEquals(2, second.values.size());
        assertEquals("value", second.values.elementAt(0));
        assertEquals("null", second.values.elementAt(1));
    }

    @Test
    public void alertWithTimeoutClosesItselfAsOk() {
        AlertScreen alert = new AlertScreen("Note", "Closing soon", (byte) 2, false);
        Recorder ok = new Recorder();
        alert.setHandler(1, ok);
        alert.setTimeout(0);
        new TimeoutRunnable(alert).run();
        assertEquals(1, ok.values.size());
    }

    private static void waitForCurrent(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !(type.isInstance(Display2.getCurrent(Constants.display))
                && ((BaseScreen) Display2.getCurrent(Constants.display)).laidOut); i++) {
            Thread.sleep(50);
        }
        assertTrue(type.getName() + " shown", type.isInstance(Display2.getCurrent(Constants.display)));
    }

    private static void key(int code) {
        Display2.instance.keyPressed(code);
        Display2.instance.keyReleased(code);
    }

    @Test
    public void friendsScreenAcceptsTheChosenRequest() throws Exception {
        final ContactInfo friend = new ContactInfo(new byte[] { 1 }, "Ann", 0);
        final ContactInfo request = new ContactInfo(new byte[] { 2 }, "Bob", 0);
        final Dispatcher friends = new Dispatcher(true);
        friends.setHandler(12, new ValueRunnable() {
            public void run() {
                friends.setFriends(new ContactInfo[] { friend });
            }
        });
        friends.setHandler(13, new ValueRunnable() {
            public void run() {
                friends.onLogin(new ContactInfo[] { request });
                friends.sync();
            }
        });
        Recorder accept = new Recorder();
        friends.setHandler(5, accept);
        friends.show();
        waitForCurrent(ItemForm.class);
        // The focus starts on the request; FIRE opens its options, key 1 accepts.
        key(Display2.instance.getKeyCode(Canvas.FIRE));
        waitForCurrent(FilteredTextField.class);
        key(Canvas.KEY_NUM1);
        assertEquals(1, accept.values.size());
        assertSame(request, accept.values.elementAt(0));
    }
}
