package unnamed;

import java.util.Hashtable;

/**
 * This task sends the login parameters submitted by the
 * user to the server.
 */

class ReloginTask extends ValueRunnable
{
	private final ReloginController controller;

	ReloginTask(ReloginController controller)
	{
		this.controller = controller;
	}

	public void run()
	{
        // The value must be a Hashtable holding "username" and "password" entries. Any other type
        // throws ClassCastException.
        Hashtable v = (Hashtable) getValue();
        String username = (String) v.get("username");

        // Make up a callback job for the given user.
        //
        ReloginCallback callback = new ReloginCallback(this, username);
        // Job type 4 takes the username first, then the password; order matters.
        NetworkJob job = new NetworkJob((byte) 4);
        job.addParam(v.get("username"));
        // The password goes out exactly as the user typed it; the callback handles every reply.
        job.addParam(v.get("password")); // user entered password!

        // All the output is handled by the callback.
        //
        job.start(callback);
	}

	static ReloginController getController(ReloginTask task)
	{
		return task.controller;
	}
}
