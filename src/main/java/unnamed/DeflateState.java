package unnamed;

/**
 * The deflater behind CompressionStream in its plainest valid form: the input goes out in stored
 * (uncompressed) blocks, so the level is not used. Unless noHeader is set the blocks stand between
 * the zlib header and the big-endian adler32 trailer. The output waits in pendingBuffer until
 * CompressionStream.flushPending copies it out. Returns 0 for a normal step and 1 once a finish
 * (flush 4) has handed out everything.
 */
final class DeflateState {
    private static final int BLOCK = 8192;

    int pendingCount;
    byte[] pendingBuffer;
    int pendingOffset;
    int noHeader;

    private byte[] block;
    private int blockLen;
    private boolean started;
    private boolean finished;

    int init(CompressionStream strm, int level, int bits) {
        // Negative window bits mean raw deflate, with no zlib header and no trailer.
        noHeader = bits < 0 ? 1 : 0;
        block = new byte[BLOCK];
        // zlib header, block header, one block, trailer
        pendingBuffer = new byte[2 + 5 + BLOCK + 4];
        strm.adler = 1;
        strm.totalIn = strm.totalOut = 0;
        return 0;
    }

    int deflate(CompressionStream strm, int flush) {
        while (true) {
            strm.flushPending();
            // A block is built only once earlier output has all been copied out, so the buffer
            // never overflows.
            if (pendingCount != 0) {
                return 0;
            }
            if (finished) {
                return 1;
            }
            blockLen += strm.readInput(block, blockLen, BLOCK - blockLen);
            boolean last = flush == 4 && strm.availIn == 0;
            // Without a finish, only full 8192-byte blocks go out; a shorter tail waits for more
            // input.
            if (blockLen < BLOCK && !last) {
                return 0;
            }
            if (!started && noHeader == 0) {
                // 0x78 0x01 is a deflate header with a 32K window; 0x7801 is a multiple of 31, as
                // the header check requires.
                put(0x78);
                put(0x01);
            }
            started = true;
            // stored block: final bit, type 00, then LEN and its complement, little-endian
            put(last ? 1 : 0);
            put(blockLen);
            put(blockLen >> 8);
            // LEN and NLEN: a length of 8192 gives bytes 00 20, then FF DF.
            put(~blockLen);
            put(~blockLen >> 8);
            System.arraycopy(block, 0, pendingBuffer, pendingCount, blockLen);
            pendingCount += blockLen;
            blockLen = 0;
            // Finishing with no input left still writes a final stored block of length 0.
            if (last) {
                finished = true;
                if (noHeader == 0) {
                    // The trailer follows only the final block.
                    put((int) (strm.adler >> 24));
                    put((int) (strm.adler >> 16));
                    put((int) (strm.adler >> 8));
                    put((int) strm.adler);
                }
            }
        }
    }

    int end() {
        block = null;
        pendingBuffer = null;
        return 0;
    }

    private void put(int b) {
        pendingBuffer[pendingCount++] = (byte) b;
    }
}
