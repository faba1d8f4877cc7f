/*
 * Runs the whole app against a local test server that reports 1.0 as the latest version, with HTTP
 * routed through it as a proxy. Key -6 on the upgrade prompt must request the download link
 * through platformRequest, and key -7 must go on to sign-in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaltarel.handivi.HandiviMIDlet;
import org.junit.Test;
import server.HandiviServer;

public class UpgradePromptTest {

    /** Settings naming a newer version offer the upgrade: Yes opens the site, No goes on to sign in. */
    @Test
    public void newerVersionOffersTheUpgrade() throws Exception {
        AppTestSupport.server = HandiviServer.start(0);
        HandiviServer.setLatestVersion("1.0");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(AppTestSupport.server.getAddress().getPort()));
        MicroEmuTestSupport.start(HandiviMIDlet.class.getName());
        AppTestSupport.waitForTitle("Upgrade available");
        AppTestSupport.key(-6);
        assertEquals("http://download.example", MicroEmuTestSupport.platformRequest);
        AppTestSupport.key(-7);
        // Checked right after the key returns: the stored resource value is still null, so the key
        // handler did not wait for the download.
        assertNull("the download runs off the key thread", AppSettings.getInstance().get((byte) 13));
        AppTestSupport.waitForTitle("sign in");
    }
}
