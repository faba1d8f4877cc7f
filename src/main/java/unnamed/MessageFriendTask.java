package unnamed;

import java.util.Hashtable;

class MessageFriendTask extends ValueRunnable
{
    private final FriendsController owner;

    MessageFriendTask(FriendsController owner)
    {
        this.owner = owner;
    }

    /**
     * The value must be a Hashtable with an Integer "type": 0 composes a text to "buddy", 1 a
     * photo. Other types are only logged.
     */
    public void run()
    {
        Hashtable map = (Hashtable)this.getValue();
        // A missing "type" throws NullPointerException; a value that is not an Integer throws
        // ClassCastException.
        int msgType = ((Integer)map.get("type")).intValue();
        switch (msgType)
        {
            case 0:
                new ComposeScreen((ContactInfo)map.get("buddy")).run();
                break;
            case 1:
                new PhotoMessageFlow((ContactInfo)map.get("buddy"), null).run();
                break;
            default:
                // Unknown types leave the screen as it is.
                ErrorReporter.log((byte)2, "Message type not handled");
        }
    }
}
