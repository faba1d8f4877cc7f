/*
 * Base listener for network jobs: subclasses supply onSuccess, and the other callbacks have
 * defaults. Cancelling resumes the current screen, failure does nothing, and exceptions become
 * user dialogs. A required login opens a sign-in controller for the job, and running out of
 * credits shows an alert.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;

public abstract class NetworkTask extends TaskListener
{

    public NetworkTask()
    {
        super();
    }

    public abstract void onSuccess(Object data);

    public void onCancel()
    {
        HandiviMIDlet.resumeScreen();
    }

    public void onFailure()
    {
    }

    /**
     * A SecurityException shows the permission dialog; I/O and JSON errors show the connection
     * dialog; anything else goes to the fatal error dialog.
     */
    public void handleError(Exception e)
    {
        if (e instanceof SecurityException)
            MessageDialogs.showNoNetworkPermission();
        else if (e instanceof IOException)
            MessageDialogs.showConnectionError();
        else if (e instanceof ConnectionNotFoundException)
            MessageDialogs.showConnectionError();
        else if (e instanceof JsonException)
            MessageDialogs.showConnectionError();
        else
            MessageDialogs.showFatalError(HandiviMIDlet.instance, e);
    }

    /**
     * Shows the sign-in form (ReloginController) on the caller's thread.
     */
    public void onLoginRequired(NetworkJob job)
    {
        ReloginController login = new ReloginController(job);
        login.run();
    }

    public void showNoCredits(NetworkJob job)
    {
        String text;
        // The wording depends on whether the user is logged in.
        if (HandiviMIDlet.isLoggedIn())
            text = "You spent all your credits, please wait for next renewal.";
        else
            text = "You don't have enough credits to finish this operation.";
        AlertScreen alert = new AlertScreen("Oops...", text, (byte)3, false);
        // Handler 1 of the alert runs a HandiviStartTask built around this listener.
        alert.setHandler(1, new HandiviStartTask(this));
        alert.show();
    }

}
