package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Periodic check for friend requests (job 10), run by the cron. When some are waiting the user is
 * asked whether to see them; failures stay silent, as for every background job.
 */
public class FriendRequestCheckTask extends TaskListener implements Periodic {
    /**
     * Every 15 minutes.
     */
    private static final long INTERVAL = 15 * 60 * 1000L;

    public long getIntervalMillis() {
        return INTERVAL;
    }

    public void run() {
        // The task is its own listener, so the reply comes back to the methods below.
        new NetworkJob((byte) 10).start(this);
    }

    public void onSuccess(Object result) {
        ContactInfo[] requests = (ContactInfo[]) result;
        if (requests != null && requests.length > 0) {
            HandiviMIDlet.instance.showFriendRequests(requests.length);
        }
    }

    public void onFailure() {
    }

    public void handleError(Exception error) {
    }

    public void onLoginRequired(NetworkJob job) {
    }

    public void onCancel() {
    }

    public void showNoCredits(NetworkJob job) {
    }
}
