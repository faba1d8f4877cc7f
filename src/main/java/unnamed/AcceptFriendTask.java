/*
 * Runs a network job of kind 2 carrying the id of the contact held as this task's value, and a
 * FriendAcceptedCallback built with this task receives the reply.
 */
package unnamed;

class AcceptFriendTask extends ValueRunnable
{
	private final FriendsController parent; 			
	
	AcceptFriendTask(FriendsController parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		final ContactInfo contact = (ContactInfo)this.getValue();
		FriendAcceptedCallback callback = new FriendAcceptedCallback(this, contact); 
		NetworkJob job = new NetworkJob((byte) 2);
		job.addParam(contact.getId());
		job.start(callback);
	}

	/**
	 * Exposes the private parent to code that only holds the task, such as the callback created in
	 * run.
	 */
	static FriendsController getOwner(AcceptFriendTask task)
	{
		return task.parent;
	}
}
