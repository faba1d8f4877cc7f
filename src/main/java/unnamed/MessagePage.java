package unnamed;

/**
 * One page of messages, together with the cursors of the pages before and after it.
 */
public class MessagePage {
    /**
     * The messages on the page.
     */
    public Message[] messages;
    
    public String prevCursor;
    
    public String nextCursor;

    /**
     * @param messages the messages on the page
     * @param prevCursor the cursor of the previous page, null on the first page
     * @param nextCursor the cursor of the next page, null on the last page
     */
    public MessagePage(Message[] messages, String prevCursor, String nextCursor) {
        this.messages = messages;
        this.prevCursor = prevCursor;
        this.nextCursor = nextCursor;
    }
}
