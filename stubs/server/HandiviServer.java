package server;

/*
 * A small working replacement for the app's web service, for development and tests.
 * It keeps users, sessions, friends, friend requests, messages, images, settings and address-book
 * backups in memory (lost on restart) and does the real work; nothing it answers is canned.
 *
 * Start:   java stubs/server/HandiviServer.java PORT        (Java 17 single-file launch)
 * Tests:   HttpServer s = server.HandiviServer.start(0);    (0 = a free port; fresh state per start)
 * The app reaches it through the JVM proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT),
 * so requests arrive with absolute URIs for any host (the API host, media.app.example): every request
 * is answered by its path, whatever the host.
 *
 * Transport: a request carrying X-Handivi-Accept gets its reply body zlib-compressed (Deflater, zlib
 * format). A POST body is multipart with boundary "handivi-boundary" (or the boundary a
 * multipart/form-data Content-Type names, as curl -F sends); a body starting 0x78 is zlib and is
 * inflated first. Replies are JSON; pages are {"list":[...],"prev":p|null,"next":p|null}, p = page number.
 *
 * Session: login answers {"session":sid,"secret":s,"id":userId,"time":serverSeconds,"registered":bool}.
 * Every later request sends  X-Handivi-Session: <sid>-<sig>-<ts>  with ts = client seconds + the clock
 * offset the client keeps (setting 103 = time - its own clock) and sig = the app's Signer.sign(secret, ts):
 * Base64 (standard, "=" padded) of the 8 big-endian bytes of the 64-bit FNV-1a hash of the UTF-8 bytes
 * of secret + ":" + ts (h = 0xcbf29ce484222325; per byte h = (h ^ b) * 0x100000001b3).
 * The server splits at the last two '-', recomputes sig and wants |ts - now| <= 900 s; else 401.
 * Open without a session: /register, /login, GET /settings, /appresources/..., /private/report, /system_info.
 *
 * Paths (fields are multipart fields; ids are "u<n>" for users, "m<n>" for messages and updates):
 *  POST /register          phone, password            200 {id} | 409 phone taken
 *  POST /login             username(=phone), password  200 as above | 403 wrong phone or password
 *  GET  /logout                                        200, the session ends
 *  POST /password          old_password, new_password  200 | 403 old does not match
 *  GET  /settings[?h=hash]                             200 {list:[{id:settingNo,value}]} (10 = hash,
 *                                                      110 = latest app version) | 304 hash unchanged
 *  POST /settings          daily_digest, backup_frequency
 *  POST /feedback text;  POST /system_info <device table>;  POST /private/report error, thread
 *  GET|POST /addressbook   field addressbook = JSON array   (premium only, else 402)
 *  GET  /profile[/id]      POST /profile name, is_private, gender, birthdate?, bio?, part "mugshot"
 *  GET  /friends[/id]      {list:[{id,name,type:1,date}]}, Last-Modified/If-Modified-Since -> 304;
 *                          a private user's list for a non-friend answers 403
 *  GET  /friends/requests  {list:[{id,name,type,date,notification}]} (notification = "accepted you")
 *  POST /friends/accept|deny|delete  id
 *  POST /friends/add       id | name (phone or name)   200 {id,name,type} now friends, {id} pending,
 *                                                      {} an invite for a number nobody has yet
 *  POST /friends/finger    name (phone or name)        200 {id,name,type} | 404
 *  POST /friends/lookup    numbers (comma-joined)      200 {list:[{id,name,type,phonenr}]}
 *  POST /messaging/send/text|photo  recipients (ids), ext_recipients (numbers), text, reply_to, part "photo"
 *                          (no recipients: all the sender's friends)
 *  POST /messaging/resend  id, recipients (ids or numbers)
 *                          one credit per outside number; past the balance: 402
 *  GET  /messaging/inbox[?p=]  /messaging/friend_updates[?p=]   (If-Modified-Since -> 304)
 *  GET  /messaging/archive[/text|/photo|/video][/contactId][?p=]   (the user's sent messages)
 *  GET  /messaging/message/id  /messaging/update/id  (one message; marks it read)  /messaging/delete/id
 *  GET  /media/mugshots/id/WxH.jpg|png  /media/photos/msgId/WxH.jpg|png   (scaled to WxH)
 *  GET  /appresources/ver/size/id.png                  a blank size x size placeholder PNG
 *
 * Premium is off and the credit balance 0 unless a test calls setPremium / setCredits.
 */

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class HandiviServer implements HttpHandler {

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("HandiviServer on 127.0.0.1:" + s.getAddress().getPort());
    }

    /** The instance the last start() made; the test hooks act on it. */
    private static HandiviServer current;

    /** Starts a server with empty state on 127.0.0.1:port (0 = a free port). */
    public static synchronized HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        current = new HandiviServer();
        server.createContext("/", current);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "HandiviServer");
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
        return server;
    }

    /** Test hook: premium on or off for the user with this phone number. */
    public static void setPremium(String phone, boolean premium) {
        synchronized (current) {
            User u = current.userByPhone(phone);
            u.premium = premium;
            u.premiumExpire = premium ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000L)) : null;
        }
    }

    /** Test hook: the credit balance of the user with this phone number. */
    public static void setCredits(String phone, int credits) {
        synchronized (current) {
            current.userByPhone(phone).credits = credits;
        }
    }

    /** Test hook: the latest app version ("major.minor") the settings report. */
    public static void setLatestVersion(String version) {
        synchronized (current) {
            current.config.put("110", version);
        }
    }

    static final int PAGE = 10;

    static class User {
        String id, phone, password, name, birthdate, bio, country, premiumExpire, backup, dailyDigest, backupFrequency;
        int gender = -1, priv, credits;
        boolean registered, premium;
        long lastBackup, inboxStamp, updatesStamp, friendsStamp;
        byte[] mugshot;
        Map<String, Long> friends = new LinkedHashMap<String, Long>();
        Map<String, Long> requests = new LinkedHashMap<String, Long>(); // incoming, by sender id
        Map<String, Long> notices = new LinkedHashMap<String, Long>();  // "accepted your request"
    }

    static class Msg {
        String id, sender, text, replyTo, replySender;
        int type;
        long date;
        boolean update;
        byte[] photo;
        Set<String> recipients = new LinkedHashSet<String>();
        Set<String> external = new LinkedHashSet<String>();
        Set<String> unread = new HashSet<String>();
        Set<String> deleted = new HashSet<String>();
    }

    static class Reply {
        int code;
        byte[] body = new byte[0];
        String type = "application/json";
        Map<String, String> headers = new HashMap<String, String>();
        Reply(int code) { this.code = code; }
    }

    static class Req {
        String method, query;
        String[] path;
        Headers headers;
        Map<String, String> fields = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        String field(String name) { return fields.get(name); }
        String seg(int i) { return i < path.length ? path[i] : null; }
    }

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String[]> sessions = new HashMap<String, String[]>(); // sid -> {userId, secret}
    private final Map<String, Msg> messages = new LinkedHashMap<String, Msg>();
    private final Map<String, Set<String>> invites = new HashMap<String, Set<String>>(); // phone digits -> inviters
    private final List<String> reports = new ArrayList<String>();
    private final List<String> feedback = new ArrayList<String>();
    private final Map<String, Map<String, String>> deviceInfo = new HashMap<String, Map<String, String>>();
    private final Map<String, String> config = new LinkedHashMap<String, String>();
    private final Map<Integer, byte[]> placeholders = new HashMap<Integer, byte[]>();
    private final Random random = new Random();
    private int nextId = 1;

    HandiviServer() {
        config.put("101", "600000"); // ms between buddy-list refreshes
        config.put("102", "300");    // s between inbox polls
        config.put("104", "25");     // % of cached images dropped when full
        config.put("105", "30");     // s per background tick
        config.put("110", "0.9");    // latest app version
        config.put("114", "50");     // max cached images
    }

    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = readRequest(ex);
            synchronized (this) {
                reply = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, e.toString());
        }
        try {
            byte[] body = reply.body;
            boolean zip = ex.getRequestHeaders().getFirst("X-Handivi-Accept") != null;
            if (zip) {
                body = deflate(body);
            }
            ex.getResponseHeaders().set("Content-Type", zip ? "application/octet-stream" : reply.type);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            if (reply.code == 304 || body.length == 0) {
                ex.sendResponseHeaders(reply.code, -1);
            } else {
                ex.sendResponseHeaders(reply.code, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    // ---- routing ----

    Reply route(Req r) throws IOException {
        String top = r.seg(0);
        if ("appresources".equals(top)) return placeholder(r);
        if ("register".equals(top)) return register(r);
        if ("login".equals(top)) return login(r);
        if ("settings".equals(top) && "GET".equals(r.method)) return settings(r);
        User u = auth(r.headers);
        if ("private".equals(top) && "report".equals(r.seg(1))) {
            reports.add((u != null ? u.id : "-") + " [" + r.field("thread") + "] " + r.field("error"));
            System.out.println("report: " + reports.get(reports.size() - 1));
            return ok(new LinkedHashMap<String, Object>());
        }
        if ("system_info".equals(top)) {
            deviceInfo.put(u != null ? u.id : "-", new HashMap<String, String>(r.fields));
            return ok(new LinkedHashMap<String, Object>());
        }
        if (u == null) return error(401, "not signed in");
        if ("logout".equals(top)) {
            String v = r.headers.getFirst("X-Handivi-Session");
            sessions.remove(v.substring(0, v.lastIndexOf('-', v.lastIndexOf('-') - 1)));
            return ok(new LinkedHashMap<String, Object>());
        }
        if ("password".equals(top)) {
            if (!u.password.equals(r.field("old_password"))) return error(403, "old password does not match");
            if (empty(r.field("new_password"))) return error(400, "new password missing");
            u.password = r.field("new_password");
            return ok(new LinkedHashMap<String, Object>());
        }
        if ("settings".equals(top)) {
            u.dailyDigest = r.field("daily_digest");
            u.backupFrequency = r.field("backup_frequency");
            return ok(new LinkedHashMap<String, Object>());
        }
        if ("feedback".equals(top)) {
            feedback.add(u.id + ": " + r.field("text"));
            return ok(new LinkedHashMap<String, Object>());
        }
        if ("addressbook".equals(top)) return addressBook(u, r);
        if ("profile".equals(top)) return "POST".equals(r.method) ? saveProfile(u, r) : profile(u, r.seg(1));
        if ("friends".equals(top)) return friends(u, r);
        if ("messaging".equals(top)) return messaging(u, r);
        if ("media".equals(top)) return media(u, r);
        return error(404, "no such path");
    }

    // ---- users and sessions ----

    Reply register(Req r) {
        String phone = r.field("phone"), password = r.field("password");
        if (empty(phone) || digits(phone).length() == 0 || empty(password)) return error(400, "phone and password needed");
        if (userByPhone(phone) != null) return error(409, "phone number already registered");
        User u = new User();
        u.id = "u" + (nextId++);
        u.phone = phone.trim();
        u.password = password;
        u.name = u.phone;
        u.inboxStamp = u.updatesStamp = u.friendsStamp = now();
        users.put(u.id, u);
        // Invites sent to this number before it registered become friend requests.
        Set<String> inviters = invites.remove(digits(phone));
        if (inviters != null) {
            for (String id : inviters) {
                u.requests.put(id, now());
            }
        }
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("id", u.id);
        return ok(o);
    }

    Reply login(Req r) {
        User u = userByPhone(r.field("username"));
        if (u == null || !u.password.equals(r.field("password"))) return error(403, "wrong phone number or password");
        String sid = hex(8), secret = hex(8);
        sessions.put(sid, new String[] { u.id, secret });
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("session", sid);
        o.put("secret", secret);
        o.put("id", u.id);
        o.put("time", Long.valueOf(now()));
        o.put("registered", Boolean.valueOf(u.registered));
        return ok(o);
    }

    /** The app's Signer.sign: Base64 of the 64-bit FNV-1a hash (big-endian) of UTF-8 secret + ":" + ts. */
    static String sign(String secret, String ts) {
        long h = 0xcbf29ce484222325L;
        for (byte b : utf8(secret + ":" + ts)) {
            h = (h ^ (b & 0xff)) * 0x100000001b3L;
        }
        return java.util.Base64.getEncoder().encodeToString(java.nio.ByteBuffer.allocate(8).putLong(h).array());
    }

    User auth(Headers h) {
        String v = h.getFirst("X-Handivi-Session");
        if (v == null) return null;
        int b = v.lastIndexOf('-'), a = b > 0 ? v.lastIndexOf('-', b - 1) : -1;
        if (a < 0) return null;
        String[] p = { v.substring(0, a), v.substring(a + 1, b), v.substring(b + 1) };
        if (!sessions.containsKey(p[0])) return null;
        String[] s = sessions.get(p[0]);
        try {
            if (Math.abs(Long.parseLong(p[2]) - now()) > 900) return null;
        } catch (NumberFormatException e) {
            return null;
        }
        return sign(s[1], p[2]).equals(p[1]) ? users.get(s[0]) : null;
    }

    User userByPhone(String phone) {
        String d = digits(phone);
        if (d.length() == 0) return null;
        for (User u : users.values()) {
            if (digits(u.phone).equals(d)) return u;
        }
        return null;
    }

    User findUser(String q) {
        if (empty(q)) return null;
        User u = userByPhone(q);
        if (u != null) return u;
        for (User x : users.values()) {
            if (x.name.equalsIgnoreCase(q.trim())) return x;
        }
        return null;
    }

    // ---- settings, address book ----

    Reply settings(Req r) {
        String hash = Integer.toHexString(config.toString().hashCode());
        if (hash.equals(query(r, "h"))) return new Reply(304);
        List<Object> list = new ArrayList<Object>();
        list.add(setting("10", hash));
        for (Map.Entry<String, String> e : config.entrySet()) {
            list.add(setting(e.getKey(), e.getValue()));
        }
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("list", list);
        return ok(o);
    }

    static Map<String, Object> setting(String id, String value) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("id", Integer.valueOf(id));
        o.put("value", value);
        return o;
    }

    Reply addressBook(User u, Req r) {
        if (!u.premium) return error(402, "address-book backup is a premium feature");
        if ("POST".equals(r.method)) {
            String book = r.field("addressbook");
            if (book == null || !book.trim().startsWith("[")) return error(400, "addressbook must be a JSON array");
            u.backup = book;
            u.lastBackup = now();
            return ok(new LinkedHashMap<String, Object>());
        }
        Reply reply = new Reply(200);
        reply.body = utf8(u.backup != null ? u.backup : "[]");
        return reply;
    }

    // ---- profiles ----

    Reply profile(User u, String id) {
        User p = id == null ? u : users.get(id);
        if (p == null) return error(404, "no such user");
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("id", p.id);
        o.put("name", p.name);
        o.put("is_private", Integer.valueOf(p.priv));
        // A private profile shows only its name to a non-friend.
        if (p == u || p.priv == 0 || p.friends.containsKey(u.id)) {
            if (p.birthdate != null) o.put("birthdate", p.birthdate);
            if (p.gender >= 0) o.put("gender", Integer.valueOf(p.gender));
            if (p.country != null) o.put("country", p.country);
            if (p.bio != null) o.put("bio", p.bio);
        }
        if (p == u) {
            o.put("premium_user", Boolean.valueOf(p.premium));
            if (p.premiumExpire != null) o.put("premium_expire_date", p.premiumExpire);
            o.put("credit_balance", Integer.valueOf(p.credits));
            o.put("last_addressbook_backup", p.lastBackup > 0 ? (Object) Long.valueOf(p.lastBackup) : null);
        }
        return ok(o);
    }

    Reply saveProfile(User u, Req r) {
        if (empty(r.field("name"))) return error(400, "name missing");
        byte[] mugshot = r.files.get("mugshot");
        if (mugshot != null && readImage(mugshot) == null) return error(400, "mugshot is not an image");
        boolean renamed = !r.field("name").equals(u.name);
        u.name = r.field("name");
        u.priv = "1".equals(r.field("is_private")) ? 1 : 0;
        try {
            u.gender = Integer.parseInt(r.field("gender"));
        } catch (NumberFormatException e) {
            u.gender = -1;
        }
        u.birthdate = r.field("birthdate");
        u.bio = r.field("bio");
        if (mugshot != null) {
            u.mugshot = mugshot;
        }
        u.registered = true;
        // The change is a friend update for the user's friends.
        Msg m = newMsg(u.id, mugshot != null ? 1 : 3, mugshot != null ? u.name + " has a new photo" : u.name + " updated the profile");
        m.update = true;
        m.photo = mugshot;
        for (String f : u.friends.keySet()) {
            User friend = users.get(f);
            friend.updatesStamp = bump(friend.updatesStamp);
            if (renamed) friend.friendsStamp = bump(friend.friendsStamp);
        }
        return ok(new LinkedHashMap<String, Object>());
    }

    // ---- friends ----

    Reply friends(User u, Req r) {
        String op = r.seg(1);
        if (op == null || users.containsKey(op)) {
            User p = op == null ? u : users.get(op);
            if (p != u && p.priv == 1 && !p.friends.containsKey(u.id)) return error(403, "private profile");
            if (notModified(r, p.friendsStamp)) return new Reply(304);
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<String, Long> e : p.friends.entrySet()) {
                list.add(contact(users.get(e.getKey()), e.getValue().longValue()));
            }
            return listOf(list, p.friendsStamp);
        }
        if ("requests".equals(op)) {
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<String, Long> e : u.requests.entrySet()) {
                Map<String, Object> c = contact(users.get(e.getKey()), e.getValue().longValue());
                c.put("notification", Boolean.FALSE);
                list.add(c);
            }
            for (Map.Entry<String, Long> e : u.notices.entrySet()) {
                Map<String, Object> c = contact(users.get(e.getKey()), e.getValue().longValue());
                c.put("notification", Boolean.TRUE);
                list.add(c);
            }
            return listOf(list, 0);
        }
        if ("finger".equals(op)) {
            User f = findUser(r.field("name"));
            if (f == null) return error(404, "nobody by that phone number or name");
            return ok(contact(f, 0));
        }
        if ("lookup".equals(op)) {
            List<Object> list = new ArrayList<Object>();
            Set<User> found = new LinkedHashSet<User>();
            for (String number : String.valueOf(r.field("numbers")).split(",")) {
                User f = userByPhone(number);
                if (f != null && f != u && !u.friends.containsKey(f.id) && found.add(f)) {
                    Map<String, Object> c = contact(f, 0);
                    c.put("phonenr", f.phone);
                    list.add(c);
                }
            }
            return listOf(list, 0);
        }
        if ("add".equals(op)) {
            User f = r.field("id") != null ? users.get(r.field("id")) : findUser(r.field("name"));
            if (f == null) {
                if (r.field("name") == null || digits(r.field("name")).length() == 0) return error(404, "no such user");
                // A number nobody has: an invite, turned into a request when it registers.
                Set<String> inviters = invites.get(digits(r.field("name")));
                if (inviters == null) invites.put(digits(r.field("name")), inviters = new LinkedHashSet<String>());
                inviters.add(u.id);
                return ok(new LinkedHashMap<String, Object>());
            }
            if (f == u) return error(400, "you cannot friend yourself");
            if (u.requests.containsKey(f.id)) {
                befriend(u, f); // they asked first: adding accepts
            }
            if (u.friends.containsKey(f.id)) return ok(contact(f, u.friends.get(f.id).longValue()));
            f.requests.put(u.id, Long.valueOf(now()));
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("id", f.id);
            return ok(o);
        }
        String id = r.field("id");
        if ("accept".equals(op)) {
            if (id == null || !u.requests.containsKey(id)) return error(404, "no such request");
            befriend(u, users.get(id));
            return ok(new LinkedHashMap<String, Object>());
        }
        if ("deny".equals(op)) {
            if (id == null || (u.requests.remove(id) == null && u.notices.remove(id) == null)) return error(404, "no such request");
            return ok(new LinkedHashMap<String, Object>());
        }
        if ("delete".equals(op)) {
            User f = users.get(id);
            if (f == null || u.friends.remove(f.id) == null) return error(404, "not a friend");
            f.friends.remove(u.id);
            for (User x : new User[] { u, f }) {
                x.friendsStamp = bump(x.friendsStamp);
                x.updatesStamp = bump(x.updatesStamp);
            }
            return ok(new LinkedHashMap<String, Object>());
        }
        return error(404, "no such user");
    }

    /** u accepts the request of f. */
    void befriend(User u, User f) {
        u.requests.remove(f.id);
        f.requests.remove(u.id);
        long t = now();
        u.friends.put(f.id, Long.valueOf(t));
        f.friends.put(u.id, Long.valueOf(t));
        f.notices.put(u.id, Long.valueOf(t));
        Msg m = newMsg(u.id, 3, u.name + " and " + f.name + " are now friends");
        m.update = true;
        for (User x : new User[] { u, f }) {
            x.friendsStamp = bump(x.friendsStamp);
        }
        for (String id : u.friends.keySet()) {
            User x = users.get(id);
            x.updatesStamp = bump(x.updatesStamp);
        }
    }

    Map<String, Object> contact(User f, long date) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("id", f.id);
        o.put("name", f.name);
        o.put("type", Integer.valueOf(1));
        if (date > 0) o.put("date", Long.valueOf(date));
        return o;
    }

    // ---- messages ----

    Reply messaging(User u, Req r) {
        String op = r.seg(1), id = r.seg(2);
        if ("send".equals(op)) {
            boolean photo = "photo".equals(id);
            byte[] image = r.files.get("photo");
            if (photo && (image == null || readImage(image) == null)) return error(400, "photo part missing or not an image");
            if (!photo && empty(r.field("text"))) return error(400, "text missing");
            return send(u, r.field("recipients") + "," + r.field("ext_recipients"), photo ? 1 : 0, r.field("text"),
                    photo ? image : null, r.field("reply_to"));
        }
        if ("resend".equals(op)) {
            Msg m = messages.get(r.field("id"));
            if (m == null || !visible(u, m) || m.update) return error(404, "no such message");
            return send(u, r.field("recipients"), m.type, m.text, m.photo, m.replyTo);
        }
        if ("inbox".equals(op)) {
            if (notModified(r, u.inboxStamp)) return new Reply(304);
            List<Object> list = new ArrayList<Object>();
            for (Msg m : newestFirst()) {
                if (m.recipients.contains(u.id) && !m.deleted.contains(u.id)) list.add(json(m, u));
            }
            return page(list, query(r, "p"), u.inboxStamp);
        }
        if ("friend_updates".equals(op)) {
            if (notModified(r, u.updatesStamp)) return new Reply(304);
            List<Object> list = new ArrayList<Object>();
            for (Msg m : newestFirst()) {
                if (m.update && u.friends.containsKey(m.sender) && !m.deleted.contains(u.id)) list.add(json(m, u));
            }
            return page(list, query(r, "p"), u.updatesStamp);
        }
        if ("archive".equals(op)) {
            int i = 2, kind = -1;
            String k = r.seg(i);
            if ("text".equals(k) || "photo".equals(k) || "video".equals(k)) {
                kind = "text".equals(k) ? 0 : "photo".equals(k) ? 1 : 2;
                i++;
            }
            String contact = r.seg(i);
            List<Object> list = new ArrayList<Object>();
            for (Msg m : newestFirst()) {
                if (u.id.equals(m.sender) && !m.update && !m.deleted.contains(u.id) && (kind < 0 || m.type == kind)
                        && (contact == null || m.recipients.contains(contact) || m.external.contains(contact))) {
                    list.add(json(m, u));
                }
            }
            return page(list, query(r, "p"), 0);
        }
        Msg m = id != null ? messages.get(id) : null;
        if (m == null || !visible(u, m)) return error(404, "no such message");
        if ("message".equals(op) || "update".equals(op)) {
            if (m.unread.remove(u.id)) u.inboxStamp = bump(u.inboxStamp);
            return ok(json(m, u));
        }
        if ("delete".equals(op)) {
            m.deleted.add(u.id);
            m.unread.remove(u.id);
            u.inboxStamp = bump(u.inboxStamp);
            u.updatesStamp = bump(u.updatesStamp);
            return ok(new LinkedHashMap<String, Object>());
        }
        return error(404, "no such path");
    }

    /** Sends to a comma-joined list of user ids and phone numbers; an outside number costs one credit. */
    Reply send(User u, String to, int type, String text, byte[] photo, String replyTo) {
        Set<String> userIds = new LinkedHashSet<String>(), external = new LinkedHashSet<String>();
        for (String token : String.valueOf(to).split(",")) {
            token = token.trim();
            if (token.length() == 0 || token.equals("null")) continue;
            User f = users.containsKey(token) ? users.get(token) : userByPhone(token);
            if (f != null) {
                userIds.add(f.id);
            } else if (digits(token).length() > 0 && token.matches("[+0-9 ()/.-]+")) {
                external.add(token);
            } else {
                return error(400, "unknown recipient " + token);
            }
        }
        if (userIds.isEmpty() && external.isEmpty()) userIds.addAll(u.friends.keySet()); // [All]
        if (userIds.isEmpty() && external.isEmpty()) return error(400, "no recipients");
        if (external.size() > u.credits) return error(402, "not enough credits");
        u.credits -= external.size();
        Msg m = newMsg(u.id, type, text);
        m.photo = photo;
        Msg original = replyTo != null ? messages.get(replyTo) : null;
        if (original != null && original.sender != null) {
            m.replyTo = original.id;
            m.replySender = users.get(original.sender).name;
        }
        for (String id : userIds) {
            User f = users.get(id);
            m.recipients.add(id);
            m.unread.add(id);
            f.inboxStamp = bump(f.inboxStamp);
        }
        m.external.addAll(external);
        if (!external.isEmpty()) {
            // A delivery notice for the sender, with no sender of its own.
            Msg notice = newMsg(null, 3, "Your message was sent by SMS to " + join(external));
            notice.recipients.add(u.id);
            notice.unread.add(u.id);
            u.inboxStamp = bump(u.inboxStamp);
        }
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("id", m.id);
        return ok(o);
    }

    Msg newMsg(String sender, int type, String text) {
        Msg m = new Msg();
        m.id = "m" + (nextId++);
        m.sender = sender;
        m.type = type;
        m.text = text;
        m.date = now();
        messages.put(m.id, m);
        return m;
    }

    boolean visible(User u, Msg m) {
        if (m.deleted.contains(u.id)) return false;
        return u.id.equals(m.sender) || m.recipients.contains(u.id) || (m.update && u.friends.containsKey(m.sender));
    }

    List<Msg> newestFirst() {
        List<Msg> list = new ArrayList<Msg>(messages.values());
        java.util.Collections.reverse(list);
        return list;
    }

    Map<String, Object> json(Msg m, User viewer) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("id", m.id);
        o.put("type", Integer.valueOf(m.type));
        o.put("date", Long.valueOf(m.date));
        if (m.text != null) o.put("text", m.text);
        // A message without "from" is the viewer's own (shown as Sent) or a notice.
        if (m.sender != null && !m.sender.equals(viewer.id)) {
            Map<String, Object> from = new LinkedHashMap<String, Object>();
            from.put("id", m.sender);
            from.put("name", users.get(m.sender).name);
            o.put("from", from);
        }
        if (m.replyTo != null) {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("id", m.replyTo);
            reply.put("sender", m.replySender);
            o.put("reply_to", reply);
        }
        if (m.recipients.contains(viewer.id)) o.put("unread", Boolean.valueOf(m.unread.contains(viewer.id)));
        return o;
    }

    /** One page of list; updates from one friend in a row are grouped as a type 9 entry. */
    Reply page(List<Object> all, String p, long stamp) {
        int n = 0;
        try {
            n = Math.max(0, Integer.parseInt(p));
        } catch (NumberFormatException e) {
            n = 0;
        }
        int from = Math.min(all.size(), n * PAGE), to = Math.min(all.size(), from + PAGE);
        List<Object> list = new ArrayList<Object>();
        for (Object item : all.subList(from, to)) {
            Map<?, ?> o = (Map<?, ?>) item;
            Object last = list.isEmpty() ? null : list.get(list.size() - 1);
            Object lastFrom = last == null ? null : ((Map<?, ?>) last).get("from");
            if (o.get("from") != null && o.get("from").equals(lastFrom) && isUpdate(o)) {
                Map<String, Object> group = (Map<String, Object>) last;
                if (!Integer.valueOf(9).equals(group.get("type"))) {
                    Map<String, Object> g = new LinkedHashMap<String, Object>();
                    g.put("id", group.get("id"));
                    g.put("type", Integer.valueOf(9));
                    g.put("date", group.get("date"));
                    g.put("from", lastFrom);
                    List<Object> inner = new ArrayList<Object>();
                    inner.add(group);
                    g.put("list", inner);
                    list.set(list.size() - 1, g);
                    group = g;
                }
                ((List<Object>) group.get("list")).add(o);
            } else {
                list.add(o);
            }
        }
        Reply reply = listOf(list, stamp);
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("list", list);
        o.put("prev", n > 0 ? String.valueOf(n - 1) : null);
        o.put("next", to < all.size() ? String.valueOf(n + 1) : null);
        reply.body = utf8(toJson(o));
        return reply;
    }

    /** {"list":[...]} with Last-Modified when the list has a change stamp. */
    static Reply listOf(List<Object> list, long stamp) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("list", list);
        Reply reply = ok(o);
        if (stamp > 0) reply.headers.put("Last-Modified", httpDate(stamp));
        return reply;
    }

    boolean isUpdate(Map<?, ?> o) {
        Msg m = messages.get(o.get("id"));
        return m != null && m.update;
    }

    // ---- images ----

    Reply media(User u, Req r) throws IOException {
        String kind = r.seg(1), id = r.seg(2), size = r.seg(3);
        byte[] src = null;
        if ("mugshots".equals(kind) && users.containsKey(id)) {
            src = users.get(id).mugshot;
        } else if ("photos".equals(kind) && messages.containsKey(id) && visible(u, messages.get(id))) {
            src = messages.get(id).photo;
        }
        if (src == null || size == null || !size.matches("\\d{1,4}x\\d{1,4}\\.(jpg|png)")) return error(404, "no such image");
        int w = Integer.parseInt(size.substring(0, size.indexOf('x')));
        int h = Integer.parseInt(size.substring(size.indexOf('x') + 1, size.indexOf('.')));
        String format = size.endsWith(".png") ? "png" : "jpg";
        if (w < 1 || h < 1 || w > 2048 || h > 2048) return error(404, "no such size");
        BufferedImage in = readImage(src);
        BufferedImage out = new BufferedImage(w, h, format.equals("png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(in, 0, 0, w, h, null);
        g.dispose();
        return image(out, format);
    }

    Reply placeholder(Req r) throws IOException {
        int size = 32;
        try {
            size = Math.max(1, Math.min(256, Integer.parseInt(r.seg(2))));
        } catch (RuntimeException e) {
            size = 32;
        }
        if (!placeholders.containsKey(Integer.valueOf(size))) {
            placeholders.put(Integer.valueOf(size), image(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png").body);
        }
        Reply reply = new Reply(200);
        reply.type = "image/png";
        reply.body = placeholders.get(Integer.valueOf(size));
        return reply;
    }

    static Reply image(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        Reply reply = new Reply(200);
        reply.type = format.equals("png") ? "image/png" : "image/jpeg";
        reply.body = out.toByteArray();
        return reply;
    }

    static BufferedImage readImage(byte[] b) {
        try {
            return ImageIO.read(new ByteArrayInputStream(b));
        } catch (IOException e) {
            return null;
        }
    }

    // ---- transport ----

    static Req readRequest(HttpExchange ex) throws IOException, DataFormatException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        r.query = ex.getRequestURI().getRawQuery();
        String path = ex.getRequestURI().getRawPath();
        String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i], "UTF-8");
        }
        r.path = parts;
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0 && (body[0] & 0xff) == 0x78) {
            body = inflate(body);
        }
        String type = r.headers.getFirst("Content-Type");
        String boundary = "handivi-boundary";
        if (type != null && type.indexOf("boundary=") >= 0) {
            boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        }
        if (body.length > 0 && body[0] == '-') {
            parseMultipart(body, boundary, r);
        }
        return r;
    }

    static void parseMultipart(byte[] b, String boundary, Req r) throws IOException {
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        byte[] next = ("\r\n--" + boundary).getBytes("ISO-8859-1");
        int pos = indexOf(b, delim, 0);
        if (pos < 0) return;
        pos += delim.length;
        while (pos + 2 <= b.length && !(b[pos] == '-' && b[pos + 1] == '-')) {
            if (b[pos] == '\r' && b[pos + 1] == '\n') pos += 2;
            int headerEnd = indexOf(b, "\r\n\r\n".getBytes("ISO-8859-1"), pos);
            if (headerEnd < 0) return;
            String headers = new String(b, pos, headerEnd - pos, "ISO-8859-1");
            int start = headerEnd + 4, end = indexOf(b, next, start);
            if (end < 0) return;
            int n = headers.indexOf("; name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 8, headers.indexOf('"', n + 8));
                byte[] content = java.util.Arrays.copyOfRange(b, start, end);
                if (headers.indexOf("filename=") >= 0) {
                    r.files.put(name, content);
                } else {
                    r.fields.put(name, new String(content, "UTF-8"));
                }
            }
            pos = end + next.length;
        }
    }

    static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] deflate(byte[] b) {
        Deflater d = new Deflater();
        d.setInput(b);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            out.write(buf, 0, d.deflate(buf));
        }
        d.end();
        return out.toByteArray();
    }

    static byte[] inflate(byte[] b) throws DataFormatException {
        Inflater i = new Inflater();
        i.setInput(b);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!i.finished()) {
            int n = i.inflate(buf);
            if (n == 0 && (i.needsInput() || i.needsDictionary())) throw new DataFormatException("truncated zlib body");
            out.write(buf, 0, n);
        }
        i.end();
        return out.toByteArray();
    }

    boolean notModified(Req r, long stamp) {
        String v = r.headers.getFirst("If-Modified-Since");
        if (v == null) v = r.headers.getFirst("X-If-Modified-Since");
        if (v == null) return false;
        try {
            return stamp <= dateFormat().parse(v).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    static String query(Req r, String name) {
        if (r.query == null) return null;
        for (String pair : r.query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }

    static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    static String httpDate(long seconds) {
        return dateFormat().format(new Date(seconds * 1000));
    }

    /** A change stamp in seconds that always moves forward, so Last-Modified sees every change. */
    static long bump(long stamp) {
        return Math.max(now(), stamp + 1);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    static String join(Set<String> items) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> i = items.iterator(); i.hasNext();) {
            sb.append(i.next()).append(i.hasNext() ? ", " : "");
        }
        return sb.toString();
    }

    // ---- JSON ----

    static Reply ok(Map<String, Object> o) {
        Reply reply = new Reply(200);
        reply.body = utf8(toJson(o));
        return reply;
    }

    static Reply error(int code, String message) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("error", message);
        Reply reply = ok(o);
        reply.code = code;
        return reply;
    }

    static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    static String toJson(Object v) {
        if (v == null) return "null";
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (v instanceof List) {
            sb.append('[');
            for (Object item : (List<?>) v) {
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(item));
            }
            return sb.append(']').toString();
        }
        sb.append('"');
        for (char c : v.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
