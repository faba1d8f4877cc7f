package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import org.junit.Test;

public class JsonTest {

    private static HttpResponse reply(String body) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body.getBytes("UTF-8"));
        return new HttpResponse(200, out, new Hashtable());
    }

    @Test
    public void pageOfMessagesReadsAsTheClientReadsIt() throws Exception {
        JsonObject page = reply("{\"list\": [{\"id\": 42, \"type\": 1, \"date\": 1700000000,"
                + " \"text\": \"Hi \\\"you\\\"\\n\\u00e9\\u20AC \\/\\\\\", \"unread\": true,"
                + " \"from\": {\"id\": \"7\", \"name\": \"Ann\"}, \"reply_to\": {\"id\": \"3\", \"sender\": \"Bob\"}},"
                + " {\"id\": \"43\", \"type\": 9, \"date\": 1, \"list\": [{\"id\": \"44\", \"type\": 0, \"date\": 2}]}],"
                + " \"prev\": null, \"next\": \"null\", \"last_addressbook_backup\": null}").parseObject();
        JsonArray list = page.getList("list");
        assertEquals(2, list.size());
        JsonObject m = list.getItem(0);
        assertEquals("42", m.getString("id"));
        assertEquals(1, m.getInt("type"));
        assertEquals(1700000000L, m.getLong("date"));
        assertEquals("Hi \"you\"\n\u00e9\u20ac /\\", m.getString("text"));
        assertTrue(m.getBoolean("unread"));
        assertEquals("Ann", m.getObject("from").getString("name"));
        assertEquals("Bob", m.getObject("reply_to").getString("sender"));
        assertEquals("44", list.getItem(1).getList("list").getItem(0).getString("id"));
        // A JSON null and the text "null" both read as "null", the callers' "no page".
        assertEquals("null", page.getString("prev"));
        assertEquals("null", page.getString("next"));
        assertTrue(page.isNull("last_addressbook_backup"));
        assertFalse(m.isNull("date"));
        assertEquals(null, page.get("name"));
    }

    @Test
    public void addressBookArrayRoundTrips() throws Exception {
        JsonArray book = reply("[{\"name\": {\"given\": \"Ann\", \"family\": \"Lee\"},"
                + " \"phone\": {\"mobile\": [\"+1 555\", \"556\"]}, \"emails\": [], \"birthdate\": -86400}]").parseArray();
        assertEquals(1, book.length());
        JsonObject c = book.getObject(0);
        assertEquals("Ann", c.getObject("name").getString("given"));
        assertEquals("556", c.getObject("phone").getArray("mobile").getString(1));
        assertEquals(0, c.getArray("emails").length());
        assertEquals(-86400L, c.getLong("birthdate"));

        // What the backup uploads (toString) parses back to the same values.
        c.put("note", "a \"b\"\n\u0001");
        JsonArray again = new JsonArray(new JsonReader(book.toString()));
        assertEquals("a \"b\"\n\u0001", again.getObject(0).getString("note"));
        assertEquals("+1 555", again.getObject(0).getObject("phone").getArray("mobile").getString(0));
    }

    @Test
    public void malformedRepliesRaiseJsonException() throws Exception {
        String[] bad = { "", "{\"list\": [{\"id\": 1}", "{\"a\" 1}", "{\"a\": tru}", "[1,]", "{\"a\": \"x}", "[1, 2]" };
        for (int i = 0; i < bad.length; i++) {
            try {
                reply(bad[i]).parseObject();
                fail("parsed: " + bad[i]);
            } catch (JsonException expected) {
            }
        }
        try {
            reply("{\"type\": \"one\"}").parseObject().getInt("type");
            fail("not a number");
        } catch (JsonException expected) {
        }
    }
}
