/*
 * Walks a JSON string with a single cursor, pos, which next advances and back rewinds by one.
 * nextValue dispatches on the first non-blank character and hands objects and arrays to the
 * JsonObject and JsonArray constructors. Those constructors call back into nextClean, nextString
 * and nextValue on the same reader, so the whole parse shares one position.
 */
package unnamed;

/**
 * Reads JSON text one value at a time. Objects become JsonObject, arrays JsonArray, numbers
 * Integer, Long or Double, true/false Boolean and null JsonObject.NULL. Any error is a
 * JsonException.
 */
public class JsonReader {
    private String text;
    private int pos;

    public JsonReader(String text) {
        this.text = text;
    }

    /** Returns 0 past the end; the position still moves so that back() stays in step. */
    char next() {
        char c = pos < text.length() ? text.charAt(pos) : 0;
        pos++;
        return c;
    }

    void back() {
        pos--;
    }

    /** The next character that is not white space, or 0 at the end. */
    char nextClean() {
        // Every character at or below the space code counts as white space, control characters
        // included; the 0 end marker stops the loop.
        char c;
        do {
            c = next();
        } while (c != 0 && c <= ' ');
        return c;
    }

    /**
     * pos already points past the character just read, so the reported number is one more than
     * that character's index.
     */
    JsonException syntaxError(String message) {
        return new JsonException(message + " at character " + pos);
    }

    /** Reads the rest of a string whose opening quote was already read. */
    String nextString() throws JsonException {
        StringBuffer sb = new StringBuffer();
        while (true) {
            char c = next();
            if (c == 0 || c == '\n' || c == '\r') {
                throw syntaxError("Unterminated string");
            }
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                c = next();
                switch (c) {
                    case 'b': sb.append('\b'); break;
                    case 't': sb.append('\t'); break;
                    case 'n': sb.append('\n'); break;
                    case 'f': sb.append('\f'); break;
                    case 'r': sb.append('\r'); break;
                    case '"':
                    case '\\':
                    case '/': sb.append(c); break;
                    case 'u':
                        // The four hex digits are read straight from the text and then skipped by
                        // moving pos, not through next.
                        if (pos + 4 > text.length()) {
                            throw syntaxError("Bad escape");
                        }
                        try {
                            sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException e) {
                            throw syntaxError("Bad escape");
                        }
                        pos += 4;
                        break;
                    default:
                        throw syntaxError("Bad escape");
                }
            } else {
                sb.append(c);
            }
        }
    }

    public Object nextValue() throws JsonException {
        char c = nextClean();
        if (c == '"') {
            return nextString();
        }
        if (c == '{') {
            // Unreads the brace because the JsonObject and JsonArray constructors check the
            // opening character themselves.
            back();
            return new JsonObject(this);
        }
        if (c == '[') {
            back();
            return new JsonArray(this);
        }
        StringBuffer sb = new StringBuffer();
        // Collects a bare token up to white space, a structural character or a quote. back then
        // unreads that stopping character so the caller's nextClean sees it.
        while (c > ' ' && ",:]}[{\"".indexOf(c) < 0) {
            sb.append(c);
            c = next();
        }
        back();
        String s = sb.toString();
        if (s.equals("true")) {
            return Boolean.TRUE;
        }
        if (s.equals("false")) {
            return Boolean.FALSE;
        }
        if (s.equals("null")) {
            return JsonObject.NULL;
        }
        if (s.length() > 0 && (s.charAt(0) == '-' || Character.isDigit(s.charAt(0)))) {
            try {
                if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
                    return Double.valueOf(s);
                }
                long n = Long.parseLong(s);
                // Whole numbers that survive a round trip through int become Integer: 42 gives
                // Integer 42, while 3000000000 stays Long. Text containing '.', 'e' or 'E' became
                // a Double above.
                if (n == (int) n) {
                    return new Integer((int) n);
                }
                return new Long(n);
            } catch (NumberFormatException e) {
            }
        }
        // A token that is neither a literal nor a parsable number, such as abc or 12x, ends here.
        // An empty token means a delimiter stood where a value was due.
        throw syntaxError(s.length() == 0 ? "Missing value" : "Unexpected text " + s);
    }
}
