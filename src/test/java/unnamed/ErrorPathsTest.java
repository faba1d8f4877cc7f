/*
 * Runs three ordered failure-path tests that share the app session signed in by the first. The
 * first starts a job with an ID nobody handles and polls the server's private report list, read by
 * reflection, until the report arrives. The second sends a text the server refuses for lack of
 * credits and checks the alert. The third stops the server, checks the connection-error alert,
 * then runs ScreenRouter directly and checks that home stays shown. The third must run last
 * because it stops the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import server.HandiviServer;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ErrorPathsTest {

    /**
     * onSuccess does nothing because these tests watch only the screens that the failures open.
     */
    static class Listener extends NetworkTask {
        public void onSuccess(Object result) {
        }
    }

    /** A level-2 log (here: a job number nobody handles) reaches /private/report with its user. */
    @Test
    public void a_errorReport() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550001", "Ann", false);
        AppTestSupport.signIn("5550001", "pw");
        AppTestSupport.waitForTitle("Friend Updates");
        new NetworkJob((byte) 16).start(null);
        // The running server instance sits in the static field current, and its reports list is
        // read from that instance.
        Field current = HandiviServer.class.getDeclaredField("current");
        current.setAccessible(true);
        Field reports = HandiviServer.class.getDeclaredField("reports");
        reports.setAccessible(true);
        List got = (List) reports.get(current.get(null));
        // The report arrives asynchronously, so this polls for up to 100 × 50 ms = 5 s. If the
        // list is still empty, get(0) throws.
        for (int i = 0; got.isEmpty() && i < 100; i++) {
            Thread.sleep(50);
        }
        // The expected line is the user's id, then the bracketed queue and job tags, then the
        // message.
        assertEquals(FriendsTestSupport.id("5550001")
                + " [Network Queue] [Network Job] WTF?? No network job registered with ID 16", got.get(0));
    }

    /** A send past the credit balance (402) shows the no-credits alert; OK resumes home. */
    @Test
    public void b_noCredits() throws Exception {
        ContactInfo number = new ContactInfo(null, "+15559999", 0);
        number.setType(3);
        NetworkJob job = new NetworkJob((byte) 21);
        job.addParam(new ContactInfo[] { number });
        job.addParam("hi");
        job.addParam(null);
        job.addParam(null);
        job.start(new Listener());
        AppTestSupport.waitForTitle("Oops...");
        assertEquals("You don't have enough credits to finish this operation.", AppTestSupport.text(1));
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Friend Updates");
    }

    /** With the server gone a job shows the connection error; the cron's check stays silent. */
    @Test
    public void c_unreachableServer() throws Exception {
        // stop(0) closes the HTTP server without waiting, so the next job cannot connect.
        AppTestSupport.server.stop(0);
        NetworkJob job = new NetworkJob((byte) 14);
        job.addParam(null);
        job.start(new Listener());
        AppTestSupport.waitForTitle("Error");
        assertTrue(AppTestSupport.text(1).startsWith("We could not connect to handivi"));
        AppTestSupport.key(-6);
        AppTestSupport.waitForTitle("Friend Updates");
        // The one-second sleep gives any alert from this run time to appear before the title is
        // checked.
        new ScreenRouter().run();
        Thread.sleep(1000);
        assertEquals("Friend Updates", Constants.currentScreen.getTitle());
    }
}
