package unnamed;

import java.util.Date;

/**
 * A single message: its id, type, folder, sender, text, times and the
 * message it replies to.
 */
public class Message {
    private byte[] messageId;
    private byte family;
    private byte folder;
    private long receivedTime;
    private long sentTime;
    private ContactInfo sender;
    private String text;
    private String localText;
    private byte[] replyToId;
    private String replySender;
    public boolean unread = false;

    /**
     * Creates an empty message.
     */
    public Message() {
    }

    /**
     * @param body body to read the message from
     * @param folder folder the message belongs to
     * @throws JsonException
     */
    public Message(JsonObject body, byte folder) throws JsonException {
        // Fills the fields from the body. Any parse error is passed on to the caller.
        parse(body, folder);
    }

    /**
     * Reads the message fields from a response body.
     * @see ContactInfo#findOrCreate(JsonObject)
     * @param body body of the message request
     * @param messageFolder folder the message belongs to
     * @throws JsonException
     */
    private void parse(JsonObject body, byte messageFolder) throws JsonException {
        // fill the fields from the response body
        messageId = HttpUtils.toBytes(body.getString("id"));
        family = (byte) body.getInt("type");
        folder = messageFolder;
        sentTime = body.getLong("date");
        // The received time is the local clock in seconds, so it is comparable only with sent
        // dates that are also in seconds.
        receivedTime = ((new Date()).getTime())/1000;
        // Optional fields that are missing from the body stay null, or false for the unread flag.
        if (body.has("text")) {
            text = body.getString("text");
        }
        if (body.has("from")) {
            sender = ContactInfo.findOrCreate(body.getObject("from"));
        }
        if (body.has("reply_to")) {
            JsonObject reply = body.getObject("reply_to");
            replyToId = HttpUtils.toBytes(reply.getString("id"));
            replySender = reply.getString("sender");
        }
        if (body.has("unread")) {
            unread = body.getBoolean("unread");
        }
    }
    
    public void setMessageId(byte[] id) {
        messageId = id;
    }
    
    public byte[] getMessageId() {
        return messageId;
    }

    public void setType(byte typeFamily, byte folderFamily) {
        family = typeFamily;
        folder = folderFamily;
    }

    public byte getFamily() {
        return family;
    }

    public byte getFolder() {
        return folder;
    }

    public long getReceivedTime() {
        return receivedTime;
    }
    
    public long getSentTime() {
        return sentTime;
    }

    public ContactInfo getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public void setLocalText(String txt) {
        localText = txt;
    }

    public String getLocalText() {
        return localText;
    }
    
    /**
     * True until a fetch has stored the local text. A fetch stores an empty string when the text
     * is missing, so a fetched message is never remote-only.
     */
    public boolean isRemoteOnly() {
        return localText == null;
    }
    
    public byte[] getReplyToId() {
        return replyToId;
    }

    public String getReplySender() {
        return replySender;
    }

    public boolean hasReply() {
        return replyToId != null && replySender != null;
    }

    public boolean isMediaFamily() {
        switch (getFamily()) {
        case 1:
        case 2:
            return true;
        default:
            return false;
        }
    }
    
    public void fetch(HttpRequestBase client) throws UnauthorizedException, JsonException {
        HttpResponse httpResponse = null;
        client.setAcceptBinary();
        // The folder chooses the path. Any folder other than 1 or 2 is reported and then rejected.
        switch (getFolder()) {
        case 1:
            httpResponse = client.request("/messaging/message/" + new String( getMessageId() ), false, null);
            break;
        case 2:
            httpResponse = client.request("/messaging/update/" + new String( getMessageId() ), false, null);
            break;
        default:
            ErrorReporter.log((byte) 2, "Message family not supported");
            throw new IllegalArgumentException("Message family not supported");
        }
        // A 401 response throws UnauthorizedException. A code other than 200 or 401 leaves the message
        // unchanged.
        if (httpResponse.getCode() == 401) {
            throw new UnauthorizedException();
        } else if (httpResponse.getCode() == 200) {
            JsonObject body = httpResponse.parseObject();
            parse(body, folder);
            if (body.has("text")) {
                setLocalText(body.getString("text"));
            } else {
                setLocalText("");
            }
        }
    }

    /**
     * Messages are equal when their ids hold the same bytes; anything but a Message is unequal.
     */
    public boolean equals(Object other) {
        Message message = other instanceof Message ? (Message) other : null;
        if (message == null) {
            return false;
        } else {
            if (HttpUtils.arraysEqual(message.getMessageId(), messageId)) {
                return true;
            }
            return false;
        }
    }
}
