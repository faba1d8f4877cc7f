package unnamed;

/**
 * Orders snapshot encodings by width, then height, smallest first. Entries without a usable
 * size (null, no size, or a size that is not a number) go last.
 */
class ResolutionComparator implements Comparator {
    private final DeviceInfo info;

    ResolutionComparator(DeviceInfo info) {
        this.info = info;
    }

    public int compare(Object a, Object b) {
        long sa = size((String) a);
        long sb = size((String) b);
        // Compares instead of subtracting, since subtracting from Long.MAX_VALUE could overflow.
        return sa < sb ? -1 : (sa > sb ? 1 : 0);
    }

    /** Width and height as one number, width first; Long.MAX_VALUE when there is none. */
    private long size(String encoding) {
        try {
            String[] wh = DeviceInfo.parseSize(info, encoding);
            if (wh != null) {
                // 640x480 gives 64000480. Heights must stay below 100000, or a tall size can
                // outrank a wider one.
                return Long.parseLong(wh[0]) * 100000L + Long.parseLong(wh[1]);
            }
        } catch (NumberFormatException e) {
        }
        // Also reached when the parsed size is not a number, so bad entries sort after every valid
        // one.
        return Long.MAX_VALUE;
    }
}
