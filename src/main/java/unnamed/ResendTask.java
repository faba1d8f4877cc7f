package unnamed;

class ResendTask extends ValueRunnable
{
	private final FriendsController parent; 			
	
	ResendTask(FriendsController parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		// The full cached buddy list replaces the connection's friends in one call.
		ContactInfo[] recipients = BuddyListCache.loadAll();
        FriendsController.getFriendsScreen(parent).setFriends(recipients);
	}
}
