package unnamed;

/**
 * Builds the decoding tables InflateCodes reads: flat int arrays of triples {op, bits, value}.
 * A root table is looked up with a given number of bits; longer codes go through links into
 * sub-tables (op = the sub-table's lookup width, value = its offset from the linking entry).
 */
final class HuffmanTables {
    /** Room for the tables of one dynamic block, in entries. */
    static final int MANY = 1440;

    /**
     * Indexed by length code minus 257; entry 28 is code 285, length 258 with no extra bits.
     */
    static final int[] LENGTH_BASE = {3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31,
        35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258, 0, 0};
    // 112 marks the two unused length codes 286 and 287 as invalid.
    static final int[] LENGTH_EXTRA = {0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2,
        3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0, 112, 112};
    /**
     * Indexed by distance code 0..29; code 4 covers distances 5 and 6 with one extra bit.
     */
    static final int[] DIST_BASE = {1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193,
        257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145, 8193, 12289, 16385, 24577};
    static final int[] DIST_EXTRA = {0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6,
        7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13};

    /** The fixed tables of block type 1: literal/length looked up with 9 bits, distance with 5. */
    static final int[] FIXED_LIT = new int[512 * 3];
    static final int[] FIXED_DIST = new int[32 * 3];

    static {
        int[] lens = new int[288];
        for (int i = 0; i < 288; i++) {
            // The fixed lengths: 0-143 take 8 bits, 144-255 9, 256-279 7, 280-287 8.
            lens[i] = i < 144 ? 8 : i < 256 ? 9 : i < 280 ? 7 : 8;
        }
        // s = 257 makes 0..256 literals and end of block, the rest length codes.
        build(lens, 0, 288, 257, LENGTH_BASE, LENGTH_EXTRA, new int[1], new int[]{9}, FIXED_LIT, new int[1]);
        // Only the first 30 lengths are rewritten, and build reads just those.
        for (int i = 0; i < 30; i++) {
            lens[i] = 5;
        }
        // 30 codes of 5 bits leave two slots, which become invalid entries.
        build(lens, 0, 30, 0, DIST_BASE, DIST_EXTRA, new int[1], new int[]{5}, FIXED_DIST, new int[1]);
    }

    /**
     * The table for the code-length code of a dynamic block: bits[0] becomes its lookup width
     * (at most 7), table[0] its start. Returns 0 or -3 with strm.message set.
     */
    static int bitLengths(int[] lens, int[] bits, int[] table, int[] hufts, CompressionStream strm) {
        // Counts the entries taken in hufts.
        int[] used = new int[1];
        bits[0] = 7;
        int r = build(lens, 0, 19, 19, null, null, table, bits, hufts, used);
        if (r == -3) {
            strm.message = "oversubscribed dynamic bit lengths tree";
        } else if (r == -5 || bits[0] == 0) {
            strm.message = "incomplete dynamic bit lengths tree";
            r = -3;
        }
        return r;
    }

    /**
     * The literal/length table (nl codes) and distance table (nd codes, after them in lens) of a
     * dynamic block, both in hufts. Returns 0 or -3 with strm.message set.
     */
    static int dynamic(int nl, int nd, int[] lens, int[] litBits, int[] distBits, int[] litTable, int[] distTable,
                       int[] hufts, CompressionStream strm) {
        int[] used = new int[1];
        // Wanted root width; build narrows it to the longest code.
        litBits[0] = 9;
        int r = build(lens, 0, nl, 257, LENGTH_BASE, LENGTH_EXTRA, litTable, litBits, hufts, used);
        if (r != 0 || litBits[0] == 0) {
            strm.message = r == -3 ? "oversubscribed literal/length tree" : "incomplete literal/length tree";
            return -3;
        }
        distBits[0] = 6;
        // used carries over, so the distance table follows the literal table in hufts.
        r = build(lens, nl, nd, 0, DIST_BASE, DIST_EXTRA, distTable, distBits, hufts, used);
        // An empty distance set is accepted only with no length codes, nl = 257.
        if (r != 0 || (distBits[0] == 0 && nl > 257)) {
            strm.message = r == -3 ? "oversubscribed distance tree"
                    : r == -5 ? "incomplete distance tree" : "empty distance tree with lengths";
            return -3;
        }
        return 0;
    }

    /**
     * Builds the table for the code lengths b[off..off+n). Values below s are literals (256 is
     * end of block), the rest take base and extra bits from base/extra. m[0] holds the wanted root
     * width and receives the one used; t[0] receives the root's entry number in hp, and used[0]
     * counts the entries taken. Returns 0, -3 for an oversubscribed set or overflow, -5 for an
     * incomplete set (unless it is a single code of length 1).
     */
    private static int build(int[] b, int off, int n, int s, int[] base, int[] extra,
                             int[] t, int[] m, int[] hp, int[] used) {
        int[] c = new int[16];      // codes of each length
        int[] x = new int[16];      // offsets into v, then the code of each table level
        int[] u = new int[15];      // table stack
        int[] v = new int[n];       // values in order of code length

        for (int i = 0; i < n; i++) {
            c[b[off + i]]++;
        }
        // All lengths zero: no table; t = -1 and width 0 tell the caller.
        if (c[0] == n) {
            t[0] = -1;
            m[0] = 0;
            return 0;
        }

        // clamp the root width to the shortest and longest code
        int l = m[0];
        int j = 1;
        // j becomes the shortest nonzero length, i the longest.
        while (j <= 15 && c[j] == 0) {
            j++;
        }
        int k = j;
        if (l < j) {
            l = j;
        }
        int i = 15;
        while (i > 0 && c[i] == 0) {
            i--;
        }
        int g = i;
        if (l > i) {
            l = i;
        }
        m[0] = l;

        // y counts the codes missing for a complete set; they are padded in at the longest length
        int y = 1 << j;
        // Lengths {1, 2, 2}: y = 2, minus 1 at length 1 leaves 1, doubled to 2, minus 2 leaves 0,
        // so the set is complete.
        for (; j < i; j++, y <<= 1) {
            if ((y -= c[j]) < 0) {
                return -3;
            }
        }
        if ((y -= c[i]) < 0) {
            return -3;
        }
        // The missing codes are added at the longest length and later filled with invalid entries.
        c[i] += y;

        // x[len] becomes the start in v of the codes of that length.
        x[1] = j = 0;
        for (int p = 1, xp = 2; --i != 0; ) {
            x[xp++] = (j += c[p++]);
        }
        // v lists values by length, and by value within a length, which is the canonical code
        // order.
        for (i = 0; i < n; i++) {
            if ((j = b[off + i]) != 0) {
                v[x[j]++] = i;
            }
        }
        // nv counts the real codes; entries past it are padding.
        int nv = x[g];

        // Walk the codes in order of length; i is the current code with its bits reversed.
        x[0] = i = 0;
        int p = 0;
        int h = -1;         // table level
        int w = -l;         // bits decoded before the current table
        int q = 0;          // current table start
        int z = 0;          // entries in the current table
        for (; k <= g; k++) {
            for (int a = c[k]; a-- != 0; ) {
                // Opens a sub-table whenever the code is longer than the bits the current tables
                // cover.
                while (k > w + l) {
                    h++;
                    w += l;
                    // the smallest table that still holds the codes left, at most l bits wide
                    z = g - w;
                    z = z > l ? l : z;
                    int f = 1 << (j = k - w);
                    // Widens the sub-table while the longer codes left would still fill it.
                    if (f > a + 1) {
                        f -= a + 1;
                        int xp = k;
                        if (j < z) {
                            while (++j < z) {
                                if ((f <<= 1) <= c[++xp]) {
                                    break;
                                }
                                f -= c[xp];
                            }
                        }
                    }
                    z = 1 << j;
                    // Running out of the MANY entries is reported as -3, like an oversubscribed
                    // set.
                    if (used[0] + z > MANY) {
                        return -3;
                    }
                    u[h] = q = used[0];
                    used[0] += z;
                    if (h != 0) {
                        // link from the table one level up
                        x[h] = i;
                        // The link entry sits in the parent table at the current code's bits for
                        // that level.
                        int e = (u[h - 1] + (i >> (w - l))) * 3;
                        hp[e] = j;
                        hp[e + 1] = l;
                        hp[e + 2] = q - u[h - 1] - (i >> (w - l));
                    } else {
                        t[0] = q;
                    }
                }

                int op;
                int val = 0;
                if (p >= nv) {
                    op = 128 + 64;      // padding code: invalid
                } else if (v[p] < s) {
                    // Below s is a literal (op 0), except 256 in the literal table, which ends the
                    // block.
                    op = v[p] < 256 ? 0 : 32 + 64;
                    val = v[p++];
                } else {
                    // Values from s on index base and extra: length code 265 gives base 11 with 1
                    // extra bit.
                    op = extra[v[p] - s] + 16 + 64;
                    val = base[v[p++] - s];
                }
                // A code fills every entry whose low bits match it; a 7-bit code in a 9-bit table
                // fills 4 entries.
                for (j = i >> w; j < z; j += 1 << (k - w)) {
                    int e = (q + j) * 3;
                    hp[e] = op;
                    hp[e + 1] = k - w;
                    hp[e + 2] = val;
                }

                // next code: add one to the bit-reversed k-bit code
                for (j = 1 << (k - 1); (i & j) != 0; j >>= 1) {
                    i ^= j;
                }
                i ^= j;

                // back up over tables that are full
                while ((i & ((1 << w) - 1)) != x[h]) {
                    h--;
                    w -= l;
                }
            }
        }
        // Checked only at the end, so an incomplete table is still fully built; a single 1-bit
        // code (g == 1) passes.
        return y != 0 && g != 1 ? -5 : 0;
    }
}
