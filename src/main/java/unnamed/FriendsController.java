package unnamed;

/**
 * Opens the Friends screen and handles its events.
 */
public class FriendsController extends Controller
{
    private FriendsScreen screen;

    /**
     * Handlers are created once per controller, each holding this controller.
     */
    private ValueRunnable onFriendProfile = new OpenFriendProfileTask(this);
    private ValueRunnable onRequesterProfile = new OpenRequesterProfileTask(this);
    private ValueRunnable onAddFriend = new OpenAddFriendTask(this);
    private ValueRunnable onMessageFriend = new MessageFriendTask(this);
	
    private ValueRunnable onRemoveFriend = new RemoveFriendTask(this);
    private ValueRunnable onLoadFriends = new ListFriendsTask(this);
    private ValueRunnable onLoadRequests = new LoadFriendRequestsTask(this);

    private ValueRunnable onAccept = new AcceptFriendTask(this);
    private ValueRunnable onDecline = new DeclineFriendTask(this);

    /**
     * Wires each screen event code to its handler; code 1 goes back through the shared return
     * handler.
     */
    public FriendsController(boolean showRequests)
    {
        // The screen must exist before any handler is set on it.
        screen = new FriendsScreen(showRequests);
        screen.setHandler(4, onFriendProfile);
        screen.setHandler(2, onAddFriend);
        screen.setHandler(1, returnHandler);
        screen.setHandler(3, onMessageFriend);
        screen.setHandler(7, onRemoveFriend);
        screen.setHandler(12, onLoadFriends);
        screen.setHandler(13, onLoadRequests);
        screen.setHandler(5, onAccept);
        screen.setHandler(6, onDecline);
        screen.setHandler(8, onRequesterProfile);
    }

    public void run()
    {
        // The screen's own show() has already signalled loads 12 and 13 before this refresh job
        // starts.
        screen.show();
		
        // After the screen shows, a type 11 job with one null parameter refreshes the buddy
        // cache; the friends are then listed again.
        NetworkJob refresh = new NetworkJob((byte) 11);
        refresh.addParam((Object) null);
        refresh.start(new BuddyRefreshCallback(refresh, screen));
    }

    /**
     * Accessor for the handler tasks, which are built with only this controller.
     */
    static FriendsScreen getFriendsScreen(FriendsController controller)
    {
        return controller.screen;
    }
}
