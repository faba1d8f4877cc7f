package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Canvas;

/**
 * Shared steps of the friends tests. "Other users" make plain signed HTTP calls to the server
 * replacement, as another phone would (multipart fields; session header as the server's comment
 * says); the app's screens are read and driven as a user does.
 */
final class FriendsTestSupport {
    /**
     * Phone to {session, secret, id} from that user's login reply; filled only by user().
     */
    private static final Map<String, String[]> SESSIONS = new HashMap<String, String[]>();

    private FriendsTestSupport() {
    }

    /** Registers and signs in a user; with a name the profile is saved, so sign-in lands on home. */
    static void user(String phone, String name, boolean isPrivate) throws Exception {
        // Register and login are made with no session (null phone).
        call(null, "/register", "phone", phone, "password", "pw");
        String login = call(null, "/login", "username", phone, "password", "pw");
        // Index order is fixed: [0] session, [1] signing secret, [2] id; call() and id() read by
        // index.
        SESSIONS.put(phone, new String[] { field(login, "session"), field(login, "secret"), field(login, "id") });
        if (name != null) {
            call(phone, "/profile", "name", name, "is_private", isPrivate ? "1" : "0");
        }
    }

    static String id(String phone) {
        // A phone not registered through user() has no entry and throws NullPointerException here.
        return SESSIONS.get(phone)[2];
    }

    /**
     * A call as the user with that phone (null: no session); a POST when fields are given. A field
     * named "mugshot" is sent as a file part (its value a string of ISO-8859-1 bytes).
     */
    /** The asker's friend request, accepted: the two are friends. */
    static void befriend(String asker, String accepter) throws Exception {
        call(asker, "/friends/add", "id", id(accepter));
        call(accepter, "/friends/accept", "id", id(asker));
    }

    /**
     * Fields are name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
     */
    static String call(String phone, String path, String... fields) throws Exception {
        // NO_PROXY keeps these calls direct even when http.proxyHost is set, as LaunchFailureTest
        // sets it to a closed port.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                + AppTestSupport.server.getAddress().getPort() + path).openConnection(Proxy.NO_PROXY);
        if (phone != null) {
            String[] s = SESSIONS.get(phone);
            // The header is session-signature-timestamp, with the timestamp in whole seconds
            // signed with the user's secret.
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            c.setRequestProperty("X-Handivi-Session", s[0] + "-" + Signer.sign(s[1], ts) + "-" + ts);
        }
        if (fields.length > 0) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=handivi-boundary");
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                // One fixed boundary for every request, so no value may contain
                // "--handivi-boundary".
                b.append("--handivi-boundary\r\nContent-Disposition: form-data; name=\"").append(fields[i])
                        .append("mugshot".equals(fields[i]) ? "\"; filename=\"m.png" : "")
                        .append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
            }
            OutputStream out = c.getOutputStream();
            // ISO-8859-1 writes each char 0 to 255 as one byte, so mugshot bytes pass unchanged;
            // chars outside it become '?'.
            out.write(b.append("--handivi-boundary--\r\n").toString().getBytes("ISO-8859-1"));
            out.close();
        }
        // Error bodies are read too, so callers see the server's reply on 4xx and 5xx; the error
        // stream may be null, hence the check below.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (int n; in != null && (n = in.read()) >= 0;) {
            got.write(n);
        }
        return got.toString("UTF-8");
    }

    /** The texts (or labels) of the current screen's rows, joined by '|'. */
    static String rows() {
        StringBuilder b = new StringBuilder();
        BaseScreen s = Constants.currentScreen;
        for (int j = 0; j < s.itemList.size(); j++) {
            Item it = s.itemList.getItemAt(j);
            // Items that are not TextItem are shown by their label.
            b.append(j > 0 ? "|" : "").append(it instanceof TextItem ? ((TextItem) it).getText() : it.label);
        }
        return b.toString();
    }

    static void waitForRows(String expected) throws InterruptedException {
        // Polls for up to 10 s; the assert after it then reports the rows actually seen.
        for (int i = 0; i < 200 && !expected.equals(rows()); i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, rows());
    }

    /** Selects the row (FIRE) and, unless key is 0, picks the option with that key on its menu. */
    static void option(int row, int key) throws InterruptedException {
        BaseScreen list = Constants.currentScreen;
        AppTestSupport.select(row);
        AppTestSupport.action(Canvas.FIRE);
        // A list reloaded under the press loses its focus: press again until the menu opens.
        for (int i = 0; key != 0 && i < 40 && Constants.currentScreen == list; i++) {
            Thread.sleep(50);
            if (i % 10 == 9) {
                AppTestSupport.select(row);
                AppTestSupport.action(Canvas.FIRE);
            }
        }
        if (key != 0) {
            // Lets the menu settle before its key is pressed.
            Thread.sleep(300);
            AppTestSupport.key(key);
        }
    }

    /** The phone's address book (the contacts stand-in's file), and a phone that has one. */
    static void contacts(String text) throws Exception {
        File file = File.createTempFile("contacts", ".txt");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        // handivi.contacts points at the file; the PIM version property makes the phone report an
        // address book.
        System.setProperty("handivi.contacts", file.getPath());
        System.setProperty("microedition.pim.version", "1.0");
    }

    /** From home: Main menu, then Friends. */
    static void openFriends() throws InterruptedException {
        AppTestSupport.waitForTitle("Friend Updates");
        AppTestSupport.key(-7);
        AppTestSupport.waitForTitle("Main menu");
        AppTestSupport.key(Canvas.KEY_NUM2);
        AppTestSupport.waitForTitle("Friends");
    }

    private static String field(String json, String name) {
        // Takes the text between the first pair of quotes after the name's colon; e.g. {"id": "7"}
        // gives 7. Only quoted values with no escaped quotes read right.
        int i = json.indexOf('"', json.indexOf(':', json.indexOf("\"" + name + "\"")) + 1);
        return json.substring(i + 1, json.indexOf('"', i + 1));
    }
}
