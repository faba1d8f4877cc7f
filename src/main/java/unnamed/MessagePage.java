package unnamed;

/**
 * One page of messages, together with the cursor and the label returned with that page.
 */
public class MessagePage {
    /**
     * The messages on the page.
     */
    public Message[] messages;
    
    public String cursor;
    
    public String label;

    /**
     * @param messages the messages on the page
     * @param cursor
     * @param label
     */
    public MessagePage(Message[] messages, String cursor, String label) {
        this.messages = messages;
        this.cursor = cursor;
        this.label = label;
    }
}
