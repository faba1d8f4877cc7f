package unnamed;

class CloseThreadTask extends ValueRunnable
{
	private final FriendsController parent; 			
	
	CloseThreadTask(FriendsController parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		ContactInfo contact = (ContactInfo)this.getValue();
		// Same controller as OpenThreadTask but with the first flag false.
		ProfileController messages = new ProfileController(contact, false, false);
		messages.run();
	}
}
