/*
 * Checks screen event dispatch and alert timeouts on a started runtime, with no server or sign-in.
 * Recorder keeps every value its handler is run with, so tests can count runs and see what each
 * one received.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest {

    /** Records each value it is run with. */
    static class Recorder extends ValueRunnable {
        final Vector values = new Vector();

        public void run() {
            // A signal carries no value, so it is stored as the string "null".
            values.addElement(getValue() == null ? "null" : getValue());
        }
    }

    /**
     * lcdui screens need the emulator runtime, which starts once per JVM.
     */
    @BeforeClass
    public static void startRuntime() {
        MicroEmuTestSupport.start();
    }

    @Test
    public void numberedEventsRunTheHandlerRegisteredLast() {
        AsyncImageScreen screen = new AsyncImageScreen() {
            public void show() {
            }
        };
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // The second registration for event 1 replaces the first: second records "value" and then
        // signal 1's null, and signal 2, which has no handler, records nothing.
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
        // With timeout 0, running TimeoutRunnable directly, with no timer, closes the alert at
        // once and runs handler 1 as OK would.
        alert.setTimeout(0);
        new TimeoutRunnable(alert).run();
        assertEquals(1, ok.values.size());
    }
}
