package unnamed;

class OpenThreadTask extends ValueRunnable
{
	private final FriendsController parent; 			
	
	OpenThreadTask(FriendsController parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		ContactInfo contact = (ContactInfo)this.getValue();
		// Opens the thread view for the contact; CloseThreadTask passes false here instead.
		ProfileController messages = new ProfileController(contact, true, false);
		messages.run();
	}
}
