/*
 * Builds a ProfileController for the contact held as this task's value and runs it straight away
 * on the calling thread.
 */
package unnamed;

class OpenRequesterProfileTask extends ValueRunnable
{
	private final FriendsController parent; 			
	
	OpenRequesterProfileTask(FriendsController parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		ContactInfo contact = (ContactInfo)this.getValue();
		// Same controller as OpenFriendProfileTask but with canEdit false.
		ProfileController profile = new ProfileController(contact, false, false);
		profile.run();
	}
}
