/*
 * Decompresses zlib data held in a CompressionStream as a resumable state machine. Each inflate
 * call consumes what input it can, moving through the header bytes, the deflate blocks handled by
 * OutputWindow and the four trailer bytes. When input runs out it returns, and the next call
 * carries on in the same mode. The mode field is the only progress marker, and the switch cases
 * fall through so one call can cover several stages. init must run before inflate, and end
 * releases the window.
 */
package unnamed;

/**
 * The inflater behind CompressionStream: checks the two-byte zlib header, runs the blocks through
 * OutputWindow and compares the big-endian adler32 trailer. A negative window size means a raw
 * stream without header and trailer. Returns 0 ok, 1 stream end, -2 stream error, -3 data error
 * (strm.message set), -5 no progress.
 */
final class InflateState {
    private static final int METHOD = 0, FLAG = 1, BLOCKS = 2, CHECK = 3, DONE = 4, BAD = 5;

    private int mode;
    private int method;
    private boolean raw;
    private int wbits;
    private long computed;  // adler32 of the output
    private long expected;  // adler32 from the trailer
    private int checkBytes;
    private OutputWindow blocks;

    int init(CompressionStream strm, int w) {
        strm.message = null;
        raw = w < 0;
        if (raw) {
            w = -w;
        }
        if (w < 8 || w > 15) {
            return -2;
        }
        wbits = w;
        blocks = new OutputWindow(strm, !raw, 1 << w);
        strm.totalIn = strm.totalOut = 0;
        mode = raw ? BLOCKS : METHOD;
        return 0;
    }

    int inflate(CompressionStream strm, int flush) {
        if (strm.nextIn == null) {
            return -2;
        }
        // with flush 4 (finish) anything short of the stream end is reported as no progress
        int f = flush == 4 ? -5 : 0;
        // r stays -5 until a byte is consumed and then becomes f, so a call that reads nothing
        // reports no progress.
        int r = -5;
        while (true) {
            switch (mode) {
                case METHOD:
                    if (strm.availIn == 0) {
                        return r;
                    }
                    r = f;
                    method = next(strm);
                    if ((method & 0xf) != 8) {
                        return bad(strm, "unknown compression method");
                    }
                    // The high nibble gives the window size as a power of two minus 8: 0x78 means
                    // 7 + 8 = 15 bits, which needs a wbits of 15.
                    if ((method >> 4) + 8 > wbits) {
                        return bad(strm, "invalid window size");
                    }
                    mode = FLAG;
                case FLAG: {
                    if (strm.availIn == 0) {
                        return r;
                    }
                    r = f;
                    int b = next(strm);
                    // The two header bytes, read as one 16-bit number, must be a multiple of 31:
                    // 0x78 0x9C gives 30876 = 31 x 996.
                    if (((method << 8) + b) % 31 != 0) {
                        return bad(strm, "incorrect header check");
                    }
                    // Bit 0x20 of the flag byte asks for a preset dictionary, which this inflater
                    // rejects.
                    if ((b & 0x20) != 0) {
                        return bad(strm, "need dictionary");
                    }
                    mode = BLOCKS;
                }
                case BLOCKS:
                    r = blocks.proc(strm, r);
                    if (r == -3) {
                        mode = BAD;
                        return -3;
                    }
                    // A 0 from the blocks means progress without reaching the end; it is reported
                    // as f, so with finish the call still yields -5.
                    if (r == 0) {
                        r = f;
                    }
                    if (r != 1) {
                        return r;
                    }
                    r = f;
                    computed = strm.adler;
                    // A raw stream has no trailer; break leaves the switch, and the loop comes
                    // round to DONE and returns 1.
                    if (raw) {
                        mode = DONE;
                        break;
                    }
                    checkBytes = 0;
                    expected = 0;
                    mode = CHECK;
                case CHECK:
                    while (checkBytes < 4) {
                        if (strm.availIn == 0) {
                            return r;
                        }
                        r = f;
                        // Trailer bytes are shifted in most significant first; the long keeps the
                        // 32-bit value positive for the comparison.
                        expected = (expected << 8) | next(strm);
                        checkBytes++;
                    }
                    if (expected != computed) {
                        return bad(strm, "incorrect data check");
                    }
                    mode = DONE;
                // Once the end is reached, each later call returns 1 without reading any input.
                case DONE:
                    return 1;
                case BAD:
                    return -3;
                default:
                    return -2;
            }
        }
    }

    int end(CompressionStream strm) {
        if (blocks != null) {
            blocks.free();
        }
        blocks = null;
        return 0;
    }

    private int next(CompressionStream strm) {
        // Consumes one input byte, keeps availIn and totalIn in step, and masks the byte to
        // 0..255.
        strm.availIn--;
        strm.totalIn++;
        return strm.nextIn[strm.nextInIndex++] & 0xff;
    }

    private int bad(CompressionStream strm, String message) {
        mode = BAD;
        strm.message = message;
        return -3;
    }
}
