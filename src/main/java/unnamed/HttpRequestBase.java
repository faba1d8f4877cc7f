/*
 * Base for HTTP clients: subclasses perform plain and multipart requests, while this class
 * supplies the shared headers and the multipart body layout. The first instance picks one user
 * agent string at random, and later instances reuse it because the field is static. addHeaders
 * adds the caller's headers before the fixed ones, then calls prepareConnection, and last adds the
 * binary accept header if setAcceptBinary was called.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

public abstract class HttpRequestBase {
    protected static final String USER_AGENTS[] = {
        // Nokia
        "Nokia6620/2.0 (4.22.1) SymbianOS/7.0s Series60/2.1 Profile/MIDP-2.0 Configuration/CLDC-1.0",
        "Nokia6630/1.0 (3.45.113) SymbianOS/8.0 Series60/2.6 Profile/MIDP-2.0 Configuration/CLDC-1.1",
        // SonyEricsson
        "SonyEricssonV800/R1S025 Browser/SEMC-Browser/4.1 Profile/MIDP-2.0 Configuration/CLDC-1.1",
        // Sharp
        "Sharp902SH/SHG001/1.0 Browser/UP.Browser/7.0.2.1 Profile/MIDP-2.0 Configuration/CLDC-1.1",
        // Nokia
        "Nokia6230/2.0 (05.35) Profile/MIDP-2.0 Configuration/CLDC-1.1 UP.Link/6.3.0.0.0",
    };
    /**
     * Shared by all instances and chosen once, so every request sends the same agent.
     */
    protected static String userAgent = null;
    protected boolean acceptBinary = false;

    protected HttpRequestBase() {
        if (userAgent == null) {
            Random random = new Random();
            // nextInt(USER_AGENTS.length) yields 0 to 4 for the five entries.
            userAgent = USER_AGENTS[random.nextInt(USER_AGENTS.length)];
        }
    }

    public abstract HttpResponse request(String url, boolean https, Hashtable headers);

    public abstract HttpResponse multipartRequest(String url, boolean https, Hashtable fields, String fileField, byte[] fileData, Hashtable headers);

    public void setAcceptBinary() {
        acceptBinary = true;
    }

    public abstract void abort();

    protected abstract void addHeader(String name, String value);

    /**
     * Writes the opening boundary, then one form-data part per field, each closed by another
     * boundary. It ends with either the file part plus the closing boundary, or just "--\r\n".
     * With fields {a: 1} and no data, the output is the a part between two boundaries, and the
     * last one becomes --handivi-boundary--.
     */
    protected void writeMultipart(RequestBody body, String param, Hashtable fields, byte[] data) throws IOException {
        String lineFeed = "\r\n";
        String twoHyphens = "--";

        // A null map is replaced by an empty one, so only the file part, if any, follows the
        // opening boundary.
        if (fields == null) {
            fields = new Hashtable();
        }

        body.write((twoHyphens + "handivi-boundary").getBytes("utf-8"));
        Enumeration keys = fields.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            body.write(("\r\nContent-Disposition: form-data; name=\"" + key + "\"" +
                lineFeed + lineFeed + (String) fields.get(key) + lineFeed + twoHyphens + "handivi-boundary").getBytes("utf-8"));
        }
        if (data != null) {
            // The file part is labelled image/png and uses param as both field name and file name;
            // these bytes use the default encoding, unlike the utf-8 field parts.
            body.write(("\r\nContent-Disposition: form-data; name=\"" + param + "\"; filename=\"" + param + "\"" +
                lineFeed + "Content-Type: image/png" + lineFeed + lineFeed).getBytes());
            body.write(data);
            body.write((lineFeed + twoHyphens + "handivi-boundary" + twoHyphens + lineFeed).getBytes());
        } else {
            body.write((twoHyphens + lineFeed).getBytes());
        }
    }

    protected abstract void prepareConnection();

    protected void addHeaders(Hashtable headers) {
        if (headers != null) {
            Enumeration keys = headers.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                addHeader(key, (String) headers.get(key));
            }
        }

        addHeader("User-Agent", userAgent);
        addHeader("Connection", "close");
        addHeader("Cache-Control", "no-cache");

        // Runs after all the headers above have been added, and before the binary accept header.
        prepareConnection();

        // Set response type
        if (acceptBinary) {
            addHeader("X-Handivi-Accept", "application/octet-stream");
        }
    }
}
