package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Friend list, friend requests and user lookups of the web service.
 */
public class FriendsClient {

    private HttpRequestBase transport;

    public FriendsClient(HttpRequestBase transport) {
        this.transport = transport;
        // Every request of this client asks for replies in binary form.
        this.transport.setAcceptBinary();
    }

    /**
     * @param userId whose friends, or null for the own list (its Last-Modified is kept in setting 9)
     * @param earliest if-modified-since value, or null
     * @return the friends, empty if not modified
     * @throws RefusedException when the list is refused (a private profile) or the user is unknown
     */
    public ContactInfo[] getFriends(byte[] userId, String earliest) throws IOException, UnauthorizedException, JsonException, RefusedException {
        Hashtable headers = new Hashtable();
        if (earliest != null) {
            // The same value goes under both a custom header name and the standard one.
            headers.put("x-if-modified-since", earliest);
            headers.put("if-modified-since", earliest);
        }
        String url = "/friends";
        if (userId != null) {
            // The id bytes become a String in the platform's default charset.
            url = url + "/" + new String(userId);
        }
        HttpResponse response = this.transport.request(url, false, headers);
        switch (response.getCode()) {
        case 200:
            if (userId == null) {
                // Stored only for the own list, so that a later call can pass it as earliest.
                AppSettings.getInstance().set((byte) 9, response.getHeader("last-modified"));
            }
            return readList(response);
        case 304:
            // Not modified gives an empty array, not null.
            return new ContactInfo[0];
        case 401:
            throw new UnauthorizedException();
        case 403:
        case 404:
            throw new RefusedException();
        default:
            HttpUtils.throwHttpError(response.getCode());
            return null;
        }
    }

    /**
     * Requests waiting for an answer, and notices (notification set) that a request was accepted.
     */
    public ContactInfo[] getFriendRequests() throws IOException, UnauthorizedException, JsonException {
        HttpResponse response = this.transport.request("/friends/requests", false, null);
        // Unlike getFriends, 304, 403 and 404 get no special handling here; anything but 200 goes
        // to throwHttpError.
        if (response.getCode() == 401) throw new UnauthorizedException();
        if (response.getCode() != 200) HttpUtils.throwHttpError(response.getCode());
        return readList(response);
    }

    public void acceptFriend(byte[] id) throws IOException, UnauthorizedException, PlatformException {
        HttpResponse response = post("/friends/accept", "id", new String(id));
        if (response.getCode() == 401) throw new UnauthorizedException();
        // 402 is reported apart from other errors, as a PlatformException.
        if (response.getCode() == 402) throw new PlatformException();
        if (response.getCode() != 200) HttpUtils.throwHttpError(response.getCode());
    }

    public void denyFriend(byte[] id) throws UnauthorizedException, RefusedException {
        // Any status other than 200 or 401 becomes a RefusedException.
        check(post("/friends/deny", "id", new String(id)));
    }

    public void deleteBuddy(byte[] id) throws UnauthorizedException, RefusedException {
        HttpResponse response = post("/friends/delete", "id", new String(id));
        // 404: the two are no longer friends, which is what the removal asks for.
        if (response.getCode() != 404) check(response);
    }

    /**
     * Adds by id, or by name or phone number when byName is set.
     * @return the new friend, or null while the request waits for the other user's permission
     */
    public ContactInfo addFriend(byte[] id, String name, boolean byName) throws IOException, UnauthorizedException, PlatformException, JsonException {
        // Only one of id or name is read, so the other may be null.
        HttpResponse response = byName ? post("/friends/add", "name", name) : post("/friends/add", "id", new String(id));
        switch (response.getCode()) {
        case 200:
            JsonObject result = response.parseObject();
            // A reply without a name means the request is waiting for permission.
            return result.has("name") ? new ContactInfo(result) : null;
        case 401:
            throw new UnauthorizedException();
        case 402:
            throw new PlatformException();
        default:
            HttpUtils.throwHttpError(response.getCode());
            return null;
        }
    }

    /**
     * Looks up one user by phone number or name.
     * @return the user, or null when nobody is found
     */
    public ContactInfo fingerFriend(String username) throws UnauthorizedException, JsonException {
        HttpResponse response = post("/friends/finger", "name", username);
        if (response.getCode() == 401) throw new UnauthorizedException();
        // Any status other than 200, including 404, counts as not found.
        if (response.getCode() != 200) return null;
        return new ContactInfo(response.parseObject());
    }

    /**
     * @param numbers phone numbers (Strings) from the address book
     * @return the users with these numbers who are not friends yet
     */
    public ContactInfo[] findBuddies(Vector numbers) throws IOException, UnauthorizedException, JsonException {
        // Joined with commas, so "111" and "222" become "111,222"; an empty Vector sends an empty
        // string.
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < numbers.size(); i++) {
            if (i > 0) {
                joined.append(",");
            }
            joined.append((String) numbers.elementAt(i));
        }
        HttpResponse response = post("/friends/lookup", "numbers", joined.toString());
        if (response.getCode() == 401) throw new UnauthorizedException();
        if (response.getCode() != 200) HttpUtils.throwHttpError(response.getCode());
        return readList(response);
    }

    private HttpResponse post(String url, String field, String value) {
        Hashtable fields = new Hashtable();
        fields.put(field, value);
        // Every post here is a multipart form with just the one field given.
        return this.transport.multipartRequest(url, false, fields, null, null, null);
    }

    private void check(HttpResponse response) throws UnauthorizedException, RefusedException {
        if (response.getCode() == 401) throw new UnauthorizedException();
        if (response.getCode() != 200) throw new RefusedException();
    }

    private ContactInfo[] readList(HttpResponse response) throws JsonException {
        // Replies hold their entries under "list"; each entry becomes one ContactInfo, in the same
        // order.
        JsonArray items = response.parseObject().getList("list");
        ContactInfo[] contacts = new ContactInfo[items.size()];
        for (int i = 0; i < items.size(); i++) {
            contacts[i] = new ContactInfo(items.getItem(i));
        }
        return contacts;
    }
}
