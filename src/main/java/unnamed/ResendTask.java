package unnamed;

class ResendTask extends ValueRunnable
{
	private final ServerSession parent; 			
	
	ResendTask(ServerSession parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		// The full cached buddy list replaces the connection's friends in one call.
		ContactInfo[] recipients = BuddyListCache.loadAll();
        ServerSession.getConnection(parent).setFriends(recipients);
	}
}
