/*
 * Checks that, with no reachable server, launching the real MIDlet shows the settings check's
 * failure alert and that OK ends the app.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltarel.handivi.HandiviMIDlet;
import java.net.ServerSocket;
import org.junit.Test;

public class LaunchFailureTest {

    /** With no server the launch's settings check shows its alert, and OK closes the app. */
    @Test
    public void failedSettingsCheckShowsItsAlertAndExits() throws Exception {
        // Port 0 binds a free port and closing it leaves nothing listening there, so requests
        // through this proxy fail with a ConnectException.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        MicroEmuTestSupport.start(HandiviMIDlet.class.getName());
        AppTestSupport.waitForTitle("Oops...");
        assertTrue(AppTestSupport.text(1).startsWith("java.net.ConnectException"));
        AppTestSupport.key(-6);
        assertNull(HandiviMIDlet.getDisplay());
    }
}
