package unnamed;

import java.util.Hashtable;

/**
 * This task sends the login parameters submitted by the
 * user to the server.
 */

class ReloginTask extends ValueRunnable
{
	private final ReloginController loginForm;

	ReloginTask(ReloginController loginForm)
	{
		this.loginForm = loginForm;
	}

	public void run()
	{
        Hashtable v = (Hashtable) getValue();
        String addr = (String) v.get("username");

        // Make up a callback job for the given user.
        //
        ReloginCallback cmd = new ReloginCallback(this, addr);
        NetworkJob job = new NetworkJob((byte) 4);
        job.addParam(v.get("username"));
        // The password goes out exactly as the user typed it; the callback handles every reply.
        job.addParam(v.get("password")); // user entered password!

        // All the output is handled by the callback.
        //
        job.start(cmd);
	}

	static ReloginController getLoginForm(ReloginTask task)
	{
		return task.loginForm;
	}
}
