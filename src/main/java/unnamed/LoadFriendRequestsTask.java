/*
 * Starts a network job of kind 10 with no parameters and a progress display;
 * FriendRequestsCallback, built with this task, receives the reply, and getOwner exposes the
 * controller.
 */
package unnamed;

class LoadFriendRequestsTask extends ValueRunnable
{
	private final FriendsController parent; 			
	
	LoadFriendRequestsTask(FriendsController parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		FriendRequestsCallback callback = new FriendRequestsCallback(this);
		NetworkJob job = new NetworkJob((byte) 10);
		job.showProgress();
		job.start(callback);
	}

	static FriendsController getOwner(LoadFriendRequestsTask task)
	{
		return task.parent;
	}
}
