/*
 * Lazily created singleton that forwards log messages to the server. Only level 2 messages are
 * sent; every other level is dropped. Each report is a multipart request to "/private/report"
 * carrying the message and the current thread's name. Any exception while sending is swallowed, so
 * a failed report never reaches the caller.
 */
package unnamed;

import java.util.Hashtable;

public class ErrorReporter {
    private static ErrorReporter instance;

    private static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
            instance.setup();
        }
        return instance;
    }

    private ErrorReporter() {
    }

    private void setup() {
    }

    public static void log(byte level, String message) {
        getInstance();
        if (level == 2) {
            send(message);
        }
    }

    /**
     * Synchronized, so reports go out one at a time, and the caller waits for the HTTP request to
     * finish.
     */
    private static synchronized void send(String message) {
        Hashtable params = new Hashtable();
        params.put("error", message);
        params.put("thread", Thread.currentThread().getName());
        try {
            HttpRequestBase request = HttpFactory.create();
            request.setAcceptBinary();
            request.multipartRequest("/private/report", false, params, null, null, null);
        } catch (Exception ignored) {
        }
    }
}
