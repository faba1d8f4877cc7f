/*
 * Stores JSON members in a Hashtable keyed by name, filled by parsing through a JsonReader or by
 * put, putLong and accumulate, and written back as JSON text by toString. Parsed values arrive
 * already typed from JsonReader.nextValue. The typed getters convert or reject them, and each goes
 * through value, so an absent key raises JsonException. quote and valueToString are shared with
 * JsonArray, so both write strings escaped the same way.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A JSON object. get returns null for an absent key; the typed getters throw JsonException
 * when the key is absent or the value has another type.
 */
public class JsonObject {
    /** The JSON null. */
    public static final Object NULL = new NullValue(null);

    private Hashtable map = new Hashtable();

    public JsonObject() {
    }

    /**
     * Expects the reader at the opening brace. Each member must be a quoted key, a colon and a
     * value, and a key seen twice keeps its last value because Hashtable.put replaces it.
     */
    public JsonObject(JsonReader reader) throws JsonException {
        if (reader.nextClean() != '{') {
            throw reader.syntaxError("A JSON object text must begin with '{'");
        }
        if (reader.nextClean() == '}') {
            return;
        }
        // Unreads the character nextClean took, so the loop's own nextClean sees the opening quote
        // of the first key.
        reader.back();
        while (true) {
            if (reader.nextClean() != '"') {
                throw reader.syntaxError("Expected a key");
            }
            String key = reader.nextString();
            if (reader.nextClean() != ':') {
                throw reader.syntaxError("Expected a ':' after a key");
            }
            map.put(key, reader.nextValue());
            char c = reader.nextClean();
            if (c == '}') {
                return;
            }
            if (c != ',') {
                throw reader.syntaxError("Expected a ',' or '}'");
            }
        }
    }

    public boolean has(String key) {
        return map.containsKey(key);
    }

    public Object get(String key) {
        return map.get(key);
    }

    /** True when the key is absent or holds the JSON null. */
    public boolean isNull(String key) {
        return NULL.equals(map.get(key));
    }

    public Enumeration keys() {
        return map.keys();
    }

    /**
     * Shared by the typed getters. The parser stores the JSON null as NULL and put removes a key
     * when given null, so a null from the table means the key is absent.
     */
    private Object value(String key) throws JsonException {
        Object o = map.get(key);
        if (o == null) {
            throw new JsonException("JSON key " + quote(key) + " not found");
        }
        return o;
    }

    /** Numbers come back as their text and the JSON null as "null". */
    public String getString(String key) throws JsonException {
        return value(key).toString();
    }

    /**
     * The narrowing cast from getLong keeps only the low 32 bits, so numbers outside the int range
     * change value.
     */
    public int getInt(String key) throws JsonException {
        return (int) getLong(key);
    }

    /** Takes a number or a numeric string. */
    public long getLong(String key) throws JsonException {
        Object o = value(key);
        try {
            // Doubles are truncated toward zero, so 2.9 gives 2 and -2.9 gives -2. Integer, Long
            // and string values go through parseLong on their text.
            if (o instanceof Double) {
                return (long) ((Double) o).doubleValue();
            }
            return Long.parseLong(o.toString());
        } catch (NumberFormatException e) {
            throw new JsonException("JSON " + quote(key) + " is not a number");
        }
    }

    public boolean getBoolean(String key) throws JsonException {
        Object o = value(key);
        if (o instanceof Boolean) {
            return ((Boolean) o).booleanValue();
        }
        // Besides Boolean values, the strings true and false in any letter case are accepted, such
        // as "TRUE".
        if (o.toString().equalsIgnoreCase("true")) {
            return true;
        }
        if (o.toString().equalsIgnoreCase("false")) {
            return false;
        }
        throw new JsonException("JSON " + quote(key) + " is not a boolean");
    }

    public JsonObject getObject(String key) throws JsonException {
        Object o = value(key);
        if (o instanceof JsonObject) {
            return (JsonObject) o;
        }
        throw new JsonException("JSON " + quote(key) + " is not an object");
    }

    public JsonArray getList(String key) throws JsonException {
        Object o = value(key);
        if (o instanceof JsonArray) {
            return (JsonArray) o;
        }
        throw new JsonException("JSON " + quote(key) + " is not an array");
    }

    /** Like getList, but null when the key is absent or holds no array. */
    public JsonArray getArray(String key) {
        Object o = map.get(key);
        return o instanceof JsonArray ? (JsonArray) o : null;
    }

    /** A null value removes the key. */
    public JsonObject put(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        return this;
    }

    public JsonObject putLong(String key, long value) {
        return put(key, new Long(value));
    }

    /** Adds the value under the key, turning the key into an array once it holds several values. */
    public JsonObject accumulate(String key, Object value) {
        // Example: the first call stores "a" as it is, and a second call with "b" replaces it with
        // the array ["a","b"]. Later calls append to that array, as they do to any array already
        // held under the key.
        Object o = map.get(key);
        if (o == null) {
            put(key, value);
        } else if (o instanceof JsonArray) {
            ((JsonArray) o).put(value);
        } else {
            put(key, new JsonArray().put(o).put(value));
        }
        return this;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("{");
        Enumeration keys = map.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            // The buffer holds only "{" until the first member is written, so a length above 1
            // means a comma is needed. Member order follows Hashtable enumeration, not insertion
            // order.
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(quote(key)).append(':').append(valueToString(map.get(key)));
        }
        return sb.append('}').toString();
    }

    static String valueToString(Object value) {
        if (value instanceof String) {
            return quote((String) value);
        }
        // Non-strings are written by their own toString, so nested objects and arrays are written
        // recursively; a Java null becomes null.
        return value == null ? "null" : value.toString();
    }

    static String quote(String s) {
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < ' ') {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u").append("0000".substring(hex.length())).append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
