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
		// Same controller as OpenFriendProfileTask but with the first flag false.
		ProfileController messages = new ProfileController(contact, false, false);
		messages.run();
	}
}
