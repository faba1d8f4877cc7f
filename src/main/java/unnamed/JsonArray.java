/*
 * Holds JSON array values in a Vector, filled either by parsing through a JsonReader or by put,
 * and written back as JSON text by toString. Elements are read with JsonReader.nextValue, so
 * nested objects and arrays become JsonObject and JsonArray, and toString relies on
 * JsonObject.valueToString to quote strings.
 */
package unnamed;

import java.util.Vector;

/**
 * A JSON array: the "list" of a reply page, and the address-book backup sent and received as one.
 */
public class JsonArray {
    private Vector list = new Vector();

    public JsonArray() {
    }

    /**
     * The reader must be positioned at the opening bracket. "[]" returns an empty array, while
     * "[1,]" fails because nextValue finds ']' where a value is due and reports a missing value.
     */
    public JsonArray(JsonReader x) throws JsonException {
        if (x.nextClean() != '[') {
            throw x.syntaxError("A JSON array text must begin with '['");
        }
        if (x.nextClean() == ']') {
            return;
        }
        // Unreads the first value's character, since nextClean already consumed it.
        x.back();
        while (true) {
            list.addElement(x.nextValue());
            char c = x.nextClean();
            if (c == ']') {
                return;
            }
            if (c != ',') {
                throw x.syntaxError("Expected a ',' or ']'");
            }
        }
    }

    public int size() {
        return list.size();
    }

    public int length() {
        return list.size();
    }

    /**
     * Only JsonObject elements are returned; an index outside the list is rejected by Vector
     * itself.
     */
    public JsonObject getItem(int index) throws JsonException {
        Object o = list.elementAt(index);
        if (o instanceof JsonObject) {
            return (JsonObject) o;
        }
        throw new JsonException("JSON array item " + index + " is not an object");
    }

    public JsonObject getObject(int index) throws JsonException {
        return getItem(index);
    }

    public String getString(int index) {
        return list.elementAt(index).toString();
    }

    /** Appends the value (null as the JSON null) and returns this array. */
    public JsonArray put(Object value) {
        list.addElement(value == null ? JsonObject.NULL : value);
        return this;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(JsonObject.valueToString(list.elementAt(i)));
        }
        return sb.append(']').toString();
    }
}
