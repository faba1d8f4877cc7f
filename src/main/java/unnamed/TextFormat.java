package unnamed;

/**
 * Message ages as text.
 */
public class TextFormat {

    /**
     * The age of a message when it was read: the local read time (seconds, moved to the server
     * clock by setting 103) less the server's send time (seconds). Negative ages count as none.
     */
    public static String formatAge(long received, long sent) {
        // Example: received 1000, setting 103 = 50, sent 900 gives 150 s, "2 min ago".
        long age = received + AppSettings.getInstance().getLong((byte) 103) - sent;
        if (age < 60) {
            return "just now";
        }
        if (age < 3600) {
            return plural(age / 60, "min") + " ago";
        }
        if (age < 86400) {
            // 7200 s gives "2 hours ago"; 3600 s gives "1 hour ago".
            return plural(age / 3600, "hour") + " ago";
        }
        return plural(age / 86400, "day") + " ago";
    }

    private static String plural(long n, String unit) {
        // "min" never takes an "s": 5 gives "5 min".
        return n + " " + unit + (n == 1 || unit.equals("min") ? "" : "s");
    }
}
