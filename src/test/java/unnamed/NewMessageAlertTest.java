package unnamed;

import org.junit.Test;

/**
 * The periodic inbox check (BackgroundCron, InboxCheckTask, job 13): a message that arrives while
 * home is open brings up "New message!", whose View opens home on the Inbox tab.
 */
public class NewMessageAlertTest {

    @Test
    public void newMailAlertsAndViewOpensTheInbox() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550001", "Ann", false);
        FriendsTestSupport.user("5550002", "Bob", false);
        // The server's poll intervals (300 s between checks, 30 s per tick) shortened to 1 s.
        AppSettings.getInstance().set((byte) 102, "1");
        AppSettings.getInstance().set((byte) 105, "1");
        AppTestSupport.signIn("5550001", "pw");
        AppTestSupport.waitForTitle("Friend Updates");
        // Gives the 1 s checks time to start before the message is sent while home is open.
        Thread.sleep(2500);
        FriendsTestSupport.call("5550002", "/messaging/send/text", "recipients", FriendsTestSupport.id("5550001"), "text", "Ping");
        // The alert's text is item 0.
        HomeTest.waitText(0, "New message!");
        // Left soft is View, which opens home on the Inbox tab.
        HomeTest.key(HomeTest.LEFT_SOFT);
        AppTestSupport.waitForTitle("Inbox (1)");
    }
}
