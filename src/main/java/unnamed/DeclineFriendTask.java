/*
 * Runs a network job of kind 7 carrying the id of the contact held as this task's value, and a
 * FriendDeclinedCallback built with this task receives the reply.
 */
package unnamed;

class DeclineFriendTask extends ValueRunnable
{
	private final FriendsController parent; 			
	
	DeclineFriendTask(FriendsController parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		ContactInfo contact = (ContactInfo)this.getValue();
		FriendDeclinedCallback callback = new FriendDeclinedCallback(this, contact); 
		
		NetworkJob job = new NetworkJob((byte) 7);
		job.addParam(contact.getId());
		job.start(callback);
	}

	/**
	 * Exposes the private parent to code that only holds the task, such as the callback created in
	 * run.
	 */
	static FriendsController getOwner(DeclineFriendTask task)
	{
		return task.parent;
	}
}
