package unnamed;

/**
 * Handle the connection to the server.
 */
public class ServerSession extends BaseScreen2
{
    private Dispatcher connection;

    private ValueRunnable onLogin = new SessionLoginHandler(this);
    private ValueRunnable onLogout = new SessionLogoutHandler(this);
    private ValueRunnable onMessage = new SessionMessageHandler(this);
    private ValueRunnable onStatus = new SessionStatusHandler(this);
	
    private ValueRunnable onTyping = new SessionTypingHandler(this);
    private ValueRunnable onRead = new SessionReadHandler(this);
    private ValueRunnable onDelivered = new SessionDeliveredHandler(this);

    private ValueRunnable onPresence = new SessionPresenceHandler(this);
    private ValueRunnable onError = new SessionErrorHandler(this);

    /**
     * Wires each dispatcher event code to its handler; code 1 goes back through the shared return
     * handler.
     */
    public ServerSession(boolean multipleKeys)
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
        connection.start();
		
        // After the connection starts, a type 11 job with one null parameter is sent and its
        // result ignored.
        NetworkJob pong = new NetworkJob((byte) 11);
        pong.addParam((Object) null);
        pong.start((TaskListener) null);
    }
}
