/*
 * Makes each call of the web service with a single request on the shared HttpRequestBase. Calls
 * that send fields use multipartRequest, reads use request, and results come from the response
 * code and the JSON body. login writes the sign-in values into AppSettings, and logout removes
 * them. Most calls turn a 401 into UnauthorizedException, and login does the same for 403. Other
 * failing codes give null or false, or go to HttpUtils.throwHttpError.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Account, settings and address-book calls of the web service.
 */
public class ApiClient {

    private HttpRequestBase transport;

    public ApiClient(HttpRequestBase transport) {
        this.transport = transport;
        this.transport.setAcceptBinary();
    }

    /**
     * Signs in and stores the session (3), its secret (4), the own user id (7), the server clock
     * offset (103) and, when the server has the profile, the registered flag (19).
     * @return the session id, or null when the server gave no session
     */
    public Object login(String username, String password) throws UnauthorizedException {
        Hashtable fields = new Hashtable();
        fields.put("username", username);
        fields.put("password", password);
        HttpResponse response = this.transport.multipartRequest("/login", false, fields, null, null, null);
        // Both 401 and 403 raise UnauthorizedException here; the other calls check only for 401.
        if (response.getCode() == 401 || response.getCode() == 403) throw new UnauthorizedException();
        // Any other non-200 code returns null before anything is stored.
        if (response.getCode() != 200) return null;
        try {
            JsonObject result = response.parseObject();
            AppSettings settings = AppSettings.getInstance();
            settings.set((byte) 3, result.getString("session"));
            settings.set((byte) 4, result.getString("secret"));
            settings.set((byte) 7, result.getString("id"));
            // The offset is server time minus local time, in seconds. For example, a server time
            // of 1000100 with a local clock of 1000000000 ms (1000000 s) stores "100".
            settings.set((byte) 103, String.valueOf(result.getLong("time") - System.currentTimeMillis() / 1000));
            // Setting 19 is only ever set here, so a flag stored earlier stays when the server
            // answers false, until logout removes it.
            if (result.has("registered") && result.getBoolean("registered")) {
                settings.set((byte) 19, "true");
            }
            return result.getString("session");
        } catch (JsonException e) {
            return null;
        }
    }

    /**
     * Ends the session on the server, whatever it answers, and forgets the signed-in user.
     */
    public void logout() {
        try {
            // Any failure of the request is ignored, so the local sign-out below always runs.
            this.transport.request("/logout", false, null);
        } catch (Exception e) {
        }
        AppSettings settings = AppSettings.getInstance();
        // Along with the session, secret and user id, this clears the cache stamps 8, 9, 12 and 15
        // and the registered flag 19. Each remove saves the store again, so this makes eight
        // writes.
        byte[] keys = { 3, 4, 7, 8, 9, 12, 15, 19 };
        for (int i = 0; i < keys.length; i++) {
            settings.remove(keys[i]);
        }
    }

    public boolean register(String phone, String password) throws IOException {
        Hashtable fields = new Hashtable();
        fields.put("phone", phone);
        fields.put("password", password);
        // Only the code is read: 200 gives true, and every other code, 401 included, gives false.
        HttpResponse response = this.transport.multipartRequest("/register", false, fields, null, null, null);
        return response.getCode() == 200;
    }

    /**
     * @return false when the old password does not match
     */
    public boolean changePassword(String oldPassword, String newPassword) throws IOException, UnauthorizedException {
        Hashtable fields = new Hashtable();
        fields.put("old_password", oldPassword);
        fields.put("new_password", newPassword);
        HttpResponse response = this.transport.multipartRequest("/password", false, fields, null, null, null);
        // Codes other than 401 and 200 give false.
        if (response.getCode() == 401) throw new UnauthorizedException();
        return response.getCode() == 200;
    }

    public void sendFeedback(String text) throws IOException, UnauthorizedException {
        Hashtable fields = new Hashtable();
        fields.put("text", text);
        post("/feedback", fields);
    }

    public void sendDeviceInfo(Hashtable info) throws IOException, UnauthorizedException {
        post("/system_info", info);
    }

    /**
     * @param hash the settings hash (setting 10) the app has, or null
     * @return setting number (Byte) to value, the new hash under 10; null when nothing changed
     */
    public Hashtable fetchSettings(String hash) throws UnauthorizedException, JsonException {
        String url = "/settings";
        if (hash != null) {
            // For example, a hash of "ab" gives the URL /settings?h=ab.
            url = url + "?h=" + hash;
        }
        HttpResponse response = this.transport.request(url, false, null);
        if (response.getCode() == 401) throw new UnauthorizedException();
        if (response.getCode() != 200) return null;
        JsonArray items = response.parseObject().getList("list");
        Hashtable settings = new Hashtable();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.getItem(i);
            // Each item's id is cast to a byte to match AppSettings keys, so an id of 200 becomes
            // -56.
            settings.put(new Byte((byte) item.getInt("id")), item.getString("value"));
        }
        return settings;
    }

    public void saveSettings(Hashtable settings) throws IOException, UnauthorizedException {
        post("/settings", settings);
    }

    public void uploadAddressBook(JsonArray addressBook) throws IOException, UnauthorizedException {
        Hashtable fields = new Hashtable();
        // The whole array goes as one text field, taken from the array's toString.
        fields.put("addressbook", addressBook.toString());
        post("/addressbook", fields);
    }

    public JsonArray downloadAddressBook() throws IOException, UnauthorizedException, JsonException {
        HttpResponse response = this.transport.request("/addressbook", false, null);
        if (response.getCode() == 401) throw new UnauthorizedException();
        // Other non-200 codes go to HttpUtils.throwHttpError, just as in post.
        if (response.getCode() != 200) HttpUtils.throwHttpError(response.getCode());
        return response.parseArray();
    }

    /**
     * Shared by the calls that only need to know about success. 401 becomes UnauthorizedException,
     * other non-200 codes go to HttpUtils.throwHttpError, and the body is never read.
     */
    private void post(String url, Hashtable fields) throws IOException, UnauthorizedException {
        HttpResponse response = this.transport.multipartRequest(url, false, fields, null, null, null);
        if (response.getCode() == 401) throw new UnauthorizedException();
        if (response.getCode() != 200) HttpUtils.throwHttpError(response.getCode());
    }
}
