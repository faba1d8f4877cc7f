/*
 * Sorts an array in place with a Shell sort: one insertion pass with gap 3, then a final pass with
 * gap 1 (3 shifted right once). The comparator orders objects by their toString text.
 */
package unnamed;

public final class ShellSorter implements Comparator {

    private ShellSorter() {}

    public int compare(Object a, Object b) {
        return a.toString().compareTo(b.toString());
    }

    public static void sort(Object[] arr, Comparator c) {
        int inc = 3;
        while (true) {
            for (int i = 0; i < arr.length; i++) {
                int j = i;
                Object tmp = arr[i];
                while (j >= inc && c.compare(arr[j - inc], tmp) > 0) {
                    arr[j] = arr[j - inc];
                    j -= inc;
                }
                arr[j] = tmp;
            }
            if (inc == 1) break;
            inc >>= 1;
        }
    }

    private static final Comparator INSTANCE = new ShellSorter();
}
