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
		// The value must be the friend's ContactInfo.
		ContactInfo contact = (ContactInfo)this.getValue();
		// Opens the profile of the friend; OpenRequesterProfileTask passes false here instead.
		ProfileController profile = new ProfileController(contact, true, false);
		profile.run();
	}
}
