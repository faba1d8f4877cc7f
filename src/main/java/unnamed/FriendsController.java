package unnamed;

/**
 * Handle the connection to the server.
 */
public class FriendsController extends BaseScreen2
{
    private Dispatcher connection;

    private ValueRunnable onLogin = new OpenThreadTask(this);
    private ValueRunnable onLogout = new CloseThreadTask(this);
    private ValueRunnable onMessage = new ReloadTask2(this);
    private ValueRunnable onStatus = new MessageDispatchTask(this);
	
    private ValueRunnable onTyping = new RequestBuddyTask(this);
    private ValueRunnable onRead = new ResendTask(this);
    private ValueRunnable onDelivered = new SyncMessagesTask(this);

    private ValueRunnable onPresence = new MessageRecipientsTask(this);
    private ValueRunnable onError = new MessageAttachmentTask(this);

    /**
     * Wires each dispatcher event code to its handler; code 1 goes back through the shared return
     * handler.
     */
    public FriendsController(boolean multipleKeys)
    {
        connection = new Dispatcher(multipleKeys);
        connection.setHandler(4, onLogin);
        connection.setHandler(2, onMessage);
        connection.setHandler(1, returnHandler);
        connection.setHandler(3, onStatus);
        connection.setHandler(7, onTyping);
        connection.setHandler(12, onRead);
        connection.setHandler(13, onDelivered);
        connection.setHandler(5, onPresence);
        connection.setHandler(6, onError);
        connection.setHandler(8, onLogout);
    }

    public void run()
    {
        connection.show();
		
        // After the connection starts, a type 11 job with one null parameter refreshes the buddy
        // cache; the friends are then listed again.
        NetworkJob pong = new NetworkJob((byte) 11);
        pong.addParam((Object) null);
        pong.start(new BuddyRefreshCallback(pong, connection));
    }

    static Dispatcher getFriendsScreen(FriendsController session)
    {
        return session.connection;
    }
}
