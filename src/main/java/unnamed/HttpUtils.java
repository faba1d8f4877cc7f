/*
 * Static helpers for the server clients: converting between id strings and bytes in the platform's
 * default charset, an in-place sort that adapts an ItemComparator to ShellSorter, an IOException
 * for a failed HTTP status, byte and string comparisons, and converting between Date and
 * "YYYY-MM-DD" text in the default time zone.
 */
package unnamed;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * Helpers of the server clients: ids as bytes, sorting, HTTP errors and the "YYYY-MM-DD" dates of
 * the profile.
 */
public class HttpUtils {

    /** The inverse of new String(id). */
    public static byte[] toBytes(String s) {
        return s.getBytes();
    }

    /** Sorts in place, ascending by the comparator. */
    public static void sort(Object[] items, final ItemComparator comparator) {
        // Wraps the ItemComparator in the Comparator that ShellSorter takes, passing its result
        // through unchanged so its sign alone decides the order.
        ShellSorter.sort(items, new Comparator() {
            public int compare(Object a, Object b) {
                return comparator.compare(a, b);
            }
        });
    }

    public static void throwHttpError(int code) throws IOException {
        throw new IOException("HTTP " + code);
    }

    public static boolean arraysEqual(byte[] a, byte[] b) {
        // Two null arrays count as equal; one null and one non-null array do not.
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean stringEqualsBytes(String s, byte[] b) {
        // A null byte array never matches; the bytes are decoded with the default charset, the
        // same one toBytes encodes with.
        return b != null && s.equals(new String(b));
    }

    /** Reads "YYYY-MM-DD"; null for any other text. */
    public static Date parseDate(String s) {
        // The length and dash checks run first so every substring below is in range; a field that
        // is not a number then makes parseInt throw, and the method returns null.
        if (s == null || s.length() != 10 || s.charAt(4) != '-' || s.charAt(7) != '-') {
            return null;
        }
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Integer.parseInt(s.substring(0, 4)));
            cal.set(Calendar.MONTH, Integer.parseInt(s.substring(5, 7)) - 1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s.substring(8, 10)));
            // Clearing the time fields gives local midnight, so two parses of the same text yield
            // equal Dates.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded to two digits, so month 3 and day 9 give "-03-09"; the
        // year is written as it is.
        return cal.get(Calendar.YEAR) + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day;
    }
}
