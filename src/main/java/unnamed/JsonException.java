/*
 * Checked exception built either from a message or from a wrapped throwable, whose message it
 * copies and which getCause returns.
 */
package unnamed;

public class JsonException extends Exception {
    private Throwable cause;

    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        // A null cause throws NullPointerException here.
        super(cause.getMessage());
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }

}
