/*
 * Reads every contact from BuddyListCache and gives the array to the controller's friends screen,
 * with no network request.
 */
package unnamed;

class ListFriendsTask extends ValueRunnable
{
	private final FriendsController parent; 			
	
	ListFriendsTask(FriendsController parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		ContactInfo[] friends = BuddyListCache.loadAll();
        FriendsController.getFriendsScreen(parent).setFriends(friends);
	}
}
