/*
 * Orders image cache keys by their stored timestamps in the image index, oldest first; every key
 * must already be indexed.
 */
package unnamed;

final class TimestampComparator implements ItemComparator {
    public int compare(Object o1, Object o2) {
        String cacheKey1 = (String) o1;
        String cacheKey2 = (String) o2;
        long[] meta1 = (long[]) ImageCache.getImageIndex().get(cacheKey1);
        long[] meta2 = (long[]) ImageCache.getImageIndex().get(cacheKey2);

        if (meta1[1] > meta2[1]) return 1;
        if (meta1[1] < meta2[1]) return -1;

        return 0;
    }
}
