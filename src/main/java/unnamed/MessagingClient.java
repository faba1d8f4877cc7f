package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class MessagingClient { 
    
    private HttpRequestBase transport;
    
    public MessagingClient(HttpRequestBase transport) {
        this.transport = transport;
        // Every request through this transport asks for binary responses, set once here for all
        // calls.
        this.transport.setAcceptBinary();
    }

    /**
     * Resends a message to the given recipients.
     * @param id message id
     * @param recipients recipients
     */
    public void resend(byte[] id, ContactInfo[] recipients) throws IOException, UnauthorizedException {
        /*
         * join the recipients buddy list into a string delimited list.
         * Also, we can handle multiple recipients.
         */        
        String recipientsText = joinRecipients(recipients);
        // The id bytes become a string with the platform default charset.
        Hashtable fields = new Hashtable();
        fields.put("recipients", recipientsText);
        fields.put("id", new String(id));
        HttpResponse response = this.transport.multipartRequest("/messaging/resend", false, fields, null, null, null);
        // A 401 becomes a UnauthorizedException; any other code but 200 goes to throwHttpError.
        if (response.getCode() == 401) throw new UnauthorizedException();
        
        if (response.getCode() == 200) {
            // Just return, no need for any result.
            return;
        }
        HttpUtils.throwHttpError(response.getCode());
    }
    

    /**
     * Sends a text message.
     * @param recipients recipients
     * @param extRecipients external recipients
     * @param messageText message text
     * @param replyTo id of the message replied to, or null
     */
    public void sendText(
            ContactInfo[] recipients, 
            ContactInfo[] extRecipients, 
            String messageText,
            byte[] replyTo) 
        throws IOException, UnauthorizedException, PlatformException {
        /*
         * join the recipients buddy list into a string delimited list.
         * Also, we can handle multiple recipients.
         */        
        String recipientsText = joinRecipients(recipients);
        String extRecipientsText = joinRecipients(extRecipients);
        Hashtable fields = new Hashtable();
        // Empty recipient lists leave the field out entirely rather than sending an empty string.
        if (recipients.length > 0) fields.put("recipients", recipientsText);
        if (extRecipients.length > 0) fields.put("ext_recipients", extRecipientsText);
        // A null replyTo omits the field, so the message starts a new thread.
        if (replyTo != null) fields.put("reply_to", new String(replyTo));
        fields.put("text", messageText);
        HttpResponse response = this.transport.multipartRequest("/messaging/send/text", false, fields, null, null, null);
        switch(response.getCode()) {
        case 200: // Just return, no need for any result.
            return;
        case 401: 
        	throw new UnauthorizedException();
        // 402 maps to PlatformException, separate from authorization failures.
        case 402: 
        	throw new PlatformException();
        default: 
        	HttpUtils.throwHttpError(response.getCode());
        } 
    }
    
    
    /**
     * Sends a photo message.
     * @param recipients recipients
     * @param extRecipients external recipients
     * @param caption caption, or null
     * @param imageBytes image data
     * @param replyTo id of the message replied to, or null
     */
    public void sendPhoto(
            ContactInfo[] recipients, 
            ContactInfo[] extRecipients, 
            String caption,
            byte[] imageBytes,
            byte[] replyTo) 
        throws IOException, UnauthorizedException, PlatformException {
        /*
         * join the recipients buddy list into a string delimited list.
         * Also, we can handle multiple recipients.
         */        
        String recipientsText = joinRecipients(recipients);
        String extRecipientsText = joinRecipients(extRecipients);
        Hashtable fields = new Hashtable();
        if (recipients.length > 0) fields.put("recipients", recipientsText);
        if (extRecipients.length > 0) fields.put("ext_recipients", extRecipientsText);
        if (replyTo != null) fields.put("reply_to", new String(replyTo));
        if (caption != null) fields.put("text", caption);
        // The image goes as a multipart part named "photo"; the caption is optional.
        HttpResponse response = this.transport.multipartRequest("/messaging/send/photo", false, fields, "photo", imageBytes, null);
        switch(response.getCode()) {
        case 200: // Just return, no need for any result.
            return;
        case 401: 
        	throw new UnauthorizedException();
        case 402: 
        	throw new PlatformException();
        // Unlike sendText, unknown codes here always become a plain IOException.
        default:
            throw new IOException();
        } 
    }
    

    /**
     * Fetches a page of the inbox.
     * @param earliest if-modified-since value, or null
     * @param pageRequested page id, or null
     * @return the page, empty if not modified
     */
    public MessagePage getInbox(String earliest, String pageRequested) throws IOException, UnauthorizedException, JsonException {
        Message[] messages = null;
        Hashtable headers = new Hashtable();
        if (earliest != null) {
            // Both header spellings carry the same value so either form is honoured.
            headers.put("x-if-modified-since", earliest);
            headers.put("if-modified-since", earliest);
        }
        String url = "/messaging/inbox";
        if (pageRequested != null) {
            // The page id is appended unencoded, so it must already be URL-safe.
            url = url + "?p=" + pageRequested;
        }
        HttpResponse response = this.transport.request(url, false, headers);

        // Check response and extract data
        if (response.getCode() == 401) throw new UnauthorizedException();
        if (response.getCode() == 200) {
            
            // Data is returned in one single list at top level.
            JsonObject result = response.parseObject();
            JsonArray items = result.getList("list");
            messages = new Message[items.size()];
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.getItem(i);
                messages[i] = new Message(item, (byte) 1);
            }
            
            // Stamp the new IMS date unto  the cache,
            // so the next pass knows where to start from.
            AppSettings.getInstance().setValue((byte) 8, response.getHeader("last-modified"));
            String prev = null;
            // A literal "null" string counts as no link, same as a missing key.
            if (result.has("prev") && !result.getString("prev").equals("null")) {
            	prev = result.getString("prev");
            }
            String next = null;
            if (result.has("next") && !result.getString("next").equals("null")) {
            	next = result.getString("next");
            }
            return new MessagePage(messages, prev, next);
        }
        // 304 means nothing changed since "earliest"; an empty page with no links is returned.
        if (response.getCode() == 304) {
            // return empty page.
        	return new MessagePage(new Message[0], null, null);
        }
        HttpUtils.throwHttpError(response.getCode());
        // Reached only if throwHttpError returns without throwing.
        return null;
    }

        
    /**
     * Deletes a message.
     * @param id message id
     */
    public void deleteMessage(byte[] id) throws IOException, UnauthorizedException {
        // The id goes into the path as raw text, so it must contain no URL special characters.
        HttpResponse response = this.transport.request("/messaging/delete/"+new String(id), false, null);
        if (response.getCode() == 401) throw new UnauthorizedException();
        else if (response.getCode() == 200) {
            // Do nothing about a successful result
            return;
        }
        HttpUtils.throwHttpError(response.getCode());
    }


    /**
     * Fetches a page of friend updates.
     * @param earliest if-modified-since value, or null
     * @param pageRequested page id, or null
     * @return the page, empty if not modified
     */
    public MessagePage getFriendUpdates(String earliest, String pageRequested) throws IOException, UnauthorizedException, JsonException {
        Hashtable headers = new Hashtable();
        if (earliest != null) {
            headers.put("x-if-modified-since", earliest);
            headers.put("if-modified-since", earliest);
        }
        String url = "/messaging/friend_updates";
        if (pageRequested != null) {
            url = url.concat("?p=" + pageRequested);
        }
        HttpResponse response = this.transport.request(url, false, headers);
        // Check response and extract data
        if (response.getCode() == 401) throw new UnauthorizedException();
        // 304 is checked before 200 and returns an empty page with no links.
        if (response.getCode() == 304) {
            // return empty page.
        	return new MessagePage(new Message[0], null, null);
        }
        if (response.getCode() == 200) {
            // Flatten data
            JsonObject result = response.parseObject();
            JsonArray messages = result.getList("list");
            Vector allMessages = new Vector();
            for (int i = 0; i < messages.size(); i++) {
                JsonObject m = messages.getItem(i);
                // Entries of type 9 are expanded in place, so one entry may yield many messages
                // and the array can outgrow the server list.
                if (m.getInt("type") != 9) {
                    allMessages.addElement(new Message(m, (byte) 2));
                } else { // entries of type 9 hold a nested list
                    JsonArray list = m.getList("list");
                    for (int j = 0; j < list.size(); j++) {
                        JsonObject item = list.getItem(j);
                        allMessages.addElement(new Message(item, (byte) 2));
                    }
                }
            }
            // Add all messages to an array
            Message[] msgs = new Message[allMessages.size()];
            allMessages.copyInto(msgs);
            String prev = null;
            if (result.has("prev") && !result.getString("prev").equals("null")) {
            	prev = result.getString("prev");
            }
            String next = null;
            if (result.has("next") && !result.getString("next").equals("null")) {
            	next = result.getString("next");
            }
            // Stamp the new IMS date unto  the cache,
            // so the next pass knows where to start from.
            AppSettings.getInstance().setValue((byte) 15, response.getHeader("last-modified"));
            return new MessagePage(msgs, prev, next);
        }
        HttpUtils.throwHttpError(response.getCode());
        return null;
    }

    
    /**
     * Fetches a page of the message archive.
     * @param from contact to filter by, or null
     * @param type 0 text, 1 photo, 2 video, or null for all
     * @param pageRequested page id, or null
     * @return the page, or null on an unexpected response
     */
    public MessagePage getArchive(ContactInfo from, Integer type, String pageRequested) throws UnauthorizedException, JsonException {
        String url = "/messaging/archive";
        // Types other than 0, 1 or 2 add no segment, returning all kinds.
        if (type != null) {
            switch(type.intValue()) {
            case 0:
                    url = url.concat("/text"); break;
            case 1:
                    url =  url.concat("/photo"); break;
            case 2:
                    url = url.concat("/video"); break;
            }
        }
        if (from != null) {
                // Filter segments go in order type then contact, e.g.
                // "/messaging/archive/photo/<id>?p=2".
                url = url.concat("/" + new String(from.getId()));
        }
        if (pageRequested != null) {
                url = url.concat("?p=" + pageRequested);
        }
        HttpResponse response = this.transport.request(url, false, null);
        // Check response and extract data
        if (response.getCode() == 401) throw new UnauthorizedException();
        if (response.getCode() == 200) {
            JsonObject result = response.parseObject();
            JsonArray items = result.getList("list");
            Message[] messages = new Message[items.size()];
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.getItem(i);
                messages[i] = new Message(item, (byte) 2);
            }
            String prev = null;
            if (result.has("prev") && !result.getString("prev").equals("null")) {
                    prev = result.getString("prev");
            }
            String next = null;
            if (result.has("next") && !result.getString("next").equals("null")) {
                next = result.getString("next");
            }
            return new MessagePage(messages, prev, next);
        }
        // Codes other than 200 and 401 return null rather than throwing.
        return null;
    }    
    
    
    /**
     * Joins the contacts into a comma separated list.
     * @param contacts contacts
     * @return the joined list
     */
    private String joinRecipients(ContactInfo[] contacts) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < contacts.length; i++) {
            ContactInfo c = contacts[i];
            // Type 3 contacts are sent by name and type 1 by id; any other type adds nothing but
            // still gets a comma, e.g. "a,,b".
            switch (c.getType()) {
            case 3:
                sb.append(c.getName());
                break;
            case 1:
                sb.append(new String(c.getId()));
                break;
            }
            // No trailing comma after the last entry; an empty array gives "".
            if (i < (contacts.length - 1)) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

}
