package unnamed;

import org.junit.Test;

public class ReloginTest {

    /**
     * A job the server refuses (401) shows sign in; after signing in the job runs again. Refresh
     * refused: home shows after the sign-in.
     */
    @Test
    public void refusedJobRunsAgainAfterSignIn() throws Exception {
        AppTestSupport.start();
        FriendsTestSupport.user("5550001", "Ann", false);
        AppTestSupport.signIn("5550001", "pw");
        AppTestSupport.waitForTitle("Friend Updates");
        // Ending the session on the server makes the app's next request get refused, which is what
        // brings up sign in.
        HttpFactory.create().request("/logout", false, null);
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Main menu");
        AppTestSupport.key('3');
        AppTestSupport.signIn("5550001", "pw");
        AppTestSupport.waitForTitle("My account");
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Friend Updates");
        // The session is ended again so the job behind key 1 is refused too.
        HttpFactory.create().request("/logout", false, null);
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Main menu");
        AppTestSupport.key('1');
        AppTestSupport.signIn("5550001", "pw");
        AppTestSupport.waitForTitle("Friend Updates");
    }
}
