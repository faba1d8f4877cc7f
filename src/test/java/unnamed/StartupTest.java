package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartupTest {

    /** A fresh install goes through the splash, the settings check and the resource download to sign in. */
    @Test
    public void launchReachesTheSignInScreen() throws Exception {
        AppTestSupport.start();
        // The setting must hold the session's second id, as a string, once the resources are
        // stored.
        assertEquals("resources stored", String.valueOf(AppSession.getSession().getIds()[1]),
                AppSettings.getInstance().getString((byte) 13));
    }
}
