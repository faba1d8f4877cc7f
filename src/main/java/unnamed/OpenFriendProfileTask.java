package unnamed;

class OpenFriendProfileTask extends ValueRunnable
{
	private final FriendsController parent; 			
	
	OpenFriendProfileTask(FriendsController parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		ContactInfo contact = (ContactInfo)this.getValue();
		// Opens the thread view for the contact; OpenRequesterProfileTask passes false here instead.
		ProfileController messages = new ProfileController(contact, true, false);
		messages.run();
	}
}
