/*
 * Runs a resumable state machine. Each proc call uses whatever input and output room the stream
 * offers, returns when either runs out, and resumes in the saved mode next time, so headers and
 * tables split across input buffers still decode. Input bits arrive lowest first in bitBuf, filled
 * by need and consumed by drop. The window is a circular buffer. Once mode is BAD, every later
 * call returns -3.
 */
package unnamed;

/**
 * The sliding output window and block decoder of the inflater. It reads each block header and
 * copies stored blocks itself; fixed and dynamic blocks get their tables here and are decoded by
 * InflateCodes. Output waits in the window between readPos and writePos until flush hands it on.
 * Returns 0 ok, 1 after the last block, -3 bad data, -5 no progress (all through flush).
 */
final class OutputWindow {
    private static final int TYPE = 0, LENS = 1, STORED = 2, TABLE = 3, BTREE = 4, DTREE = 5,
            CODES = 6, DRY = 7, DONE = 8, BAD = 9;
    /** Order in which the code-length code lengths arrive. */
    private static final int[] ORDER = {16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15};

    /**
     * Input bits not yet consumed, lowest bit first; bitCount says how many of them are valid.
     */
    int bitBuf;
    int bitCount;
    /**
     * writePos is where the next output byte goes and readPos is the next byte flush hands on.
     * When they are equal, nothing is waiting.
     */
    int writePos;
    int readPos;
    int windowSize;
    byte[] window;

    /**
     * When set, flush folds every byte handed on into strm.adler, and reset restarts it at 1.
     */
    private final boolean check;
    private int mode;
    /**
     * Nonzero when the current block is flagged as the final one.
     */
    private int last;
    private int left;       // bytes still to copy of a stored block
    private int nlit;
    private int ndist;
    private int ncode;
    private int index;
    /**
     * First holds the code-length code lengths at their ORDER positions, then the nlit + ndist
     * literal/length and distance code lengths.
     */
    private int[] lens;
    /**
     * Single-element arrays let HuffmanTables return the lookup bit width and table start of the
     * code-length code.
     */
    private final int[] codeLenBits = new int[1];
    private final int[] codeLenTable = new int[1];
    /**
     * Shared table space, three ints per entry, used first for the code-length code and then for
     * the dynamic literal and distance codes.
     */
    private final int[] hufts = new int[HuffmanTables.MANY * 3];
    private final InflateCodes codes = new InflateCodes();

    OutputWindow(CompressionStream strm, boolean check, int windowSize) {
        this.check = check;
        this.windowSize = windowSize;
        window = new byte[windowSize];
        reset(strm);
    }

    void reset(CompressionStream strm) {
        mode = TYPE;
        bitBuf = bitCount = 0;
        readPos = writePos = 0;
        if (check) {
            strm.adler = 1;
        }
    }

    void free() {
        window = null;
        lens = null;
    }

    int proc(CompressionStream strm, int r) {
        // The input count at entry lets done tell whether this call consumed anything.
        int in0 = strm.availIn;
        while (true) {
            switch (mode) {
                case TYPE: {
                    if (!need(strm, 3)) {
                        return done(strm, r, in0);
                    }
                    // The low bit is the final-block flag and the next two bits are the type (0
                    // stored, 1 fixed, 2 dynamic). For example, bits 101 give last = 1 and type 2.
                    int t = bitBuf & 7;
                    last = t & 1;
                    drop(3);
                    t >>>= 1;
                    if (t == 0) {
                        drop(bitCount & 7);     // a stored block starts at a byte boundary
                        mode = LENS;
                    } else if (t == 1) {
                        // Fixed blocks use the prebuilt tables, so no table header follows.
                        codes.init(9, 5, HuffmanTables.FIXED_LIT, 0, HuffmanTables.FIXED_DIST, 0, strm);
                        mode = CODES;
                    } else if (t == 2) {
                        mode = TABLE;
                    } else {
                        return bad(strm, "invalid block type");
                    }
                    break;
                }
                case LENS:
                    if (!need(strm, 32)) {
                        return done(strm, r, in0);
                    }
                    // The 32 bits hold the length and then its one's complement. For example,
                    // length 5 (0x0005) must come with 0xFFFA.
                    if (((~bitBuf >>> 16) & 0xffff) != (bitBuf & 0xffff)) {
                        return bad(strm, "invalid stored block lengths");
                    }
                    left = bitBuf & 0xffff;
                    bitBuf = bitCount = 0;
                    // A zero-length stored block copies nothing and goes straight to the next
                    // header, or to DRY if it was the last block.
                    mode = left != 0 ? STORED : last != 0 ? DRY : TYPE;
                    break;
                case STORED: {
                    if (strm.availIn == 0) {
                        return done(strm, r, in0);
                    }
                    // When the run to the window end is full, wrap to the start if flush has freed
                    // it. Otherwise flush to strm's output and retry, and return if there is still
                    // no room.
                    if (space() == 0) {
                        wrap();
                        if (space() == 0) {
                            r = flush(strm, r);
                            wrap();
                            if (space() == 0) {
                                return done(strm, r, in0);
                            }
                        }
                    }
                    // Copies as much as the rest of the block, the input and the free contiguous
                    // window room all allow.
                    int n = left;
                    if (n > strm.availIn) {
                        n = strm.availIn;
                    }
                    if (n > space()) {
                        n = space();
                    }
                    System.arraycopy(strm.nextIn, strm.nextInIndex, window, writePos, n);
                    strm.nextInIndex += n;
                    strm.availIn -= n;
                    strm.totalIn += n;
                    writePos += n;
                    if ((left -= n) == 0) {
                        mode = last != 0 ? DRY : TYPE;
                    }
                    break;
                }
                case TABLE:
                    if (!need(strm, 14)) {
                        return done(strm, r, in0);
                    }
                    // The 14 bits give 5 for literal/length count minus 257, 5 for distance count
                    // minus 1, and 4 for code-length count minus 4. All zeros mean 257, 1 and 4.
                    nlit = (bitBuf & 0x1f) + 257;
                    ndist = ((bitBuf >> 5) & 0x1f) + 1;
                    ncode = ((bitBuf >> 10) & 0xf) + 4;
                    drop(14);
                    if (nlit > 286 || ndist > 30) {
                        return bad(strm, "too many length or distance symbols");
                    }
                    lens = new int[nlit + ndist];
                    index = 0;
                    // Falls through into BTREE, as the later modes also do, so a block whose input
                    // is all present decodes without going back through the loop.
                    mode = BTREE;
                case BTREE:
                    while (index < ncode) {
                        if (!need(strm, 3)) {
                            return done(strm, r, in0);
                        }
                        // ORDER positions not reached stay 0 because lens was just allocated.
                        lens[ORDER[index++]] = bitBuf & 7;
                        drop(3);
                    }
                    // A nonzero result ends decoding as bad data.
                    if (HuffmanTables.bitLengths(lens, codeLenBits, codeLenTable, hufts, strm) != 0) {
                        mode = BAD;
                        return flush(strm, -3);
                    }
                    // the lengths that follow overwrite lens from its start
                    index = 0;
                    // The lengths that follow are read in this mode, so a resumed call starts here
                    // and not at the code-length header.
                    mode = DTREE;
                case DTREE:
                    while (index < nlit + ndist) {
                        if (!need(strm, codeLenBits[0])) {
                            return done(strm, r, in0);
                        }
                        // The low codeLenBits[0] bits index the table; the entry's second int is
                        // the symbol's bit length and the third is the symbol itself.
                        int e = (codeLenTable[0] + (bitBuf & ((1 << codeLenBits[0]) - 1))) * 3;
                        int bits = hufts[e + 1];
                        int c = hufts[e + 2];
                        if (c < 16) {
                            drop(bits);
                            lens[index++] = c;
                            continue;
                        }
                        // 16 repeats the previous length 3-6 times, 17 and 18 give runs of zeros
                        int xbits = c == 18 ? 7 : c - 14;
                        // Symbol 17 reads 3 extra bits for 3 to 10 zeros, 18 reads 7 for 11 to 138
                        // zeros, and 16 reads 2 for 3 to 6 copies.
                        int rep = c == 18 ? 11 : 3;
                        // The symbol and its extra bits are checked together, so nothing is
                        // dropped if input stops between them, and the symbol is decoded again on
                        // resume.
                        if (!need(strm, bits + xbits)) {
                            return done(strm, r, in0);
                        }
                        drop(bits);
                        rep += bitBuf & ((1 << xbits) - 1);
                        drop(xbits);
                        // A run may not go past the declared count, and 16 needs an earlier length
                        // to copy.
                        if (index + rep > nlit + ndist || (c == 16 && index < 1)) {
                            return bad(strm, "invalid bit length repeat");
                        }
                        int len = c == 16 ? lens[index - 1] : 0;
                        while (rep-- > 0) {
                            lens[index++] = len;
                        }
                    }
                    // Single-element holders that dynamic fills with the lookup bit widths and
                    // table starts for literals and distances.
                    int[] bl = {0}, bd = {0}, tl = {0}, td = {0};
                    if (HuffmanTables.dynamic(nlit, ndist, lens, bl, bd, tl, td, hufts, strm) != 0) {
                        mode = BAD;
                        return flush(strm, -3);
                    }
                    codes.init(bl[0], bd[0], hufts, tl[0], hufts, td[0], strm);
                    mode = CODES;
                case CODES:
                    // Input consumed since entry counts as progress, so a pending -5 becomes 0
                    // before the codes are decoded.
                    if (strm.availIn != in0) {
                        r = 0;
                    }
                    r = codes.process(this, strm, r);
                    // Any result other than 1 (end of block) is passed back after flushing the
                    // window.
                    if (r != 1) {
                        return flush(strm, r);
                    }
                    r = 0;
                    codes.reset(strm);
                    if (last == 0) {
                        mode = TYPE;
                        break;
                    }
                    mode = DRY;
                case DRY:
                    // After the last block, every byte must leave the window before DONE is
                    // reported; otherwise the call returns and DRY runs again next time.
                    r = flush(strm, r);
                    if (readPos != writePos) {
                        return done(strm, r, in0);
                    }
                    mode = DONE;
                case DONE:
                    return flush(strm, 1);
                case BAD:
                    return flush(strm, -3);
                default:
                    return flush(strm, -2);
            }
        }
    }

    /**
     * Copies the output waiting in the window into strm's output buffer, as far as it has room,
     * and returns r, or 0 in place of -5 when something was copied.
     */
    int flush(CompressionStream strm, int r) {
        for (int pass = 0; pass < 2; pass++) {
            // Hands on the run up to writePos, or up to the window end when writing has wrapped; a
            // second pass then takes the wrapped part. With readPos 30, writePos 10 and a 32-byte
            // window, it hands on 2 bytes, then 10.
            int n = (readPos <= writePos ? writePos : windowSize) - readPos;
            if (n > strm.availOut) {
                n = strm.availOut;
            }
            if (n != 0 && r == -5) {
                r = 0;
            }
            strm.availOut -= n;
            strm.totalOut += n;
            if (check) {
                strm.adler = strm.checksum.update(strm.adler, window, readPos, n);
            }
            System.arraycopy(window, readPos, strm.nextOut, strm.nextOutIndex, n);
            strm.nextOutIndex += n;
            readPos += n;
            // at the window end, wrap and copy what was written at its start
            if (readPos != windowSize) {
                break;
            }
            readPos = 0;
            // If writing had filled up to the very end, both positions restart at the beginning
            // together.
            if (writePos == windowSize) {
                writePos = 0;
            }
        }
        return r;
    }

    /** Takes input bytes into bitBuf until it holds n bits; false when the input runs out first. */
    private boolean need(CompressionStream strm, int n) {
        while (bitCount < n) {
            if (strm.availIn == 0) {
                return false;
            }
            strm.availIn--;
            strm.totalIn++;
            bitBuf |= (strm.nextIn[strm.nextInIndex++] & 0xff) << bitCount;
            bitCount += 8;
        }
        return true;
    }

    private void drop(int n) {
        bitBuf >>>= n;
        bitCount -= n;
    }

    private int space() {
        // When wrapped, the room stops one byte before readPos so a full window is not mistaken
        // for an empty one; otherwise it runs to the window end.
        return writePos < readPos ? readPos - writePos - 1 : windowSize - writePos;
    }

    private void wrap() {
        // Wrapping needs readPos above 0, otherwise writePos would land on readPos and the window
        // would look empty.
        if (writePos == windowSize && readPos != 0) {
            writePos = 0;
        }
    }

    /** Returns for lack of input or room: progress made in this call counts as 0. */
    private int done(CompressionStream strm, int r, int in0) {
        // A -5 becomes 0 when this call consumed any input.
        return flush(strm, r == -5 && strm.availIn != in0 ? 0 : r);
    }

    private int bad(CompressionStream strm, String message) {
        mode = BAD;
        strm.message = message;
        return flush(strm, -3);
    }
}
