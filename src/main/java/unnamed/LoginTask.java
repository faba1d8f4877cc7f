package unnamed;

import java.util.Hashtable;

/**
 * This task sends the login parameters submitted by the
 * user to the server.
 */

class LoginTask extends ValueRunnable
{
	private final LoginScreen loginForm;

	LoginTask(LoginScreen loginForm)
	{
		this.loginForm = loginForm;
	}

	public void run()
	{
        Hashtable v = (Hashtable) getValue();
        String addr = (String) v.get("username");

        // Make up a callback job for the given user.
        //
        ContactCallback cmd = new ContactCallback(this, addr);
        NetworkJob job = new NetworkJob((byte) 4);
        job.addParam(v.get("username"));
        // The password goes out exactly as the user typed it; the callback handles every reply.
        job.addParam(v.get("password")); // user entered password!

        // All the output is handled by the callback.
        //
        job.start(cmd);
	}

	static LoginScreen getLoginForm(LoginTask task)
	{
		return task.loginForm;
	}
}
