/*
 * Decodes the Huffman-coded literal/length and distance symbols of one DEFLATE block into the
 * sliding OutputWindow. init stores the two decoding tables and their root lookup widths and
 * restarts the state machine. process then pulls input bytes from the CompressionStream into a bit
 * buffer and writes literals and back-reference copies into the window. Whenever input or window
 * space runs out it saves its position and returns through win.flush, so the caller can call
 * process again with more data. While at least 258 bytes of window space and 10 input bytes
 * remain, process hands off to inflateFast, which decodes without per-byte checks. Bit buffer,
 * counts and positions live in locals and are written back to win and strm before every return.
 */
package unnamed;

final class InflateCodes {
    /**
     * MASK_BITS[n] has the low n bits set, so bits & MASK_BITS[n] extracts the next n input bits;
     * valid n runs from 0 to 16.
     */
    private static final int[] MASK_BITS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535};
    /**
     * Current step: 0 start a symbol, 1 literal/length code, 2 length extra bits, 3 distance code,
     * 4 distance extra bits, 5 copy match, 6 write literal, 7 end of block, 8 done, 9 error; any
     * other value makes process return -2.
     */
    int state;
    /**
     * Bytes of the pending match still to copy, set from the base plus extra bits and counted down
     * in state 5.
     */
    int copyLength;
    /**
     * Table being walked, entry offset within it, and how many bits index it; a subtable link
     * changes all three without leaving state 1 or 3.
     */
    int[] tree;
    int treeIndex = 0;
    int lookupBits;
    /**
     * Byte waiting to be written in state 6.
     */
    int literal;
    /**
     * Number of extra bits still to read after a length or distance base.
     */
    int extraBits;
    /**
     * Match distance: base, then plus its extra bits.
     */
    int dist;
    /**
     * Root index widths for the literal/length and distance tables, restored at the start of each
     * symbol.
     */
    byte litBits;
    byte distBits;
    /**
     * Tables hold three ints per entry (op, bits to consume, value), and the offsets say where
     * each root table begins inside its array.
     */
    int[] litTree;
    int litOffset;
    int[] distTree;
    int distOffset;

    /**
     * Must run before process for each block; the tables are only read, and the state is reset to
     * 0 so the first step tries the fast decoder.
     */
    void init(int bitsL, int bitsD, int[] litTbl, int litOff, int[] distTbl, int distOff, CompressionStream stream) {
        this.state = 0;
        this.litBits = (byte) bitsL;
        this.distBits = (byte) bitsD;
        this.litTree = litTbl;
        this.litOffset = litOff;
        this.distTree = distTbl;
        this.distOffset = distOff;
        this.tree = null;
    }

    /**
     * Returns what win.flush returns for the final status: 1 at end of block, -3 on a bad code, -2
     * on an unknown state, otherwise the status after a stall. code starts as the caller's value
     * and is set to 0 once any byte is consumed or a literal written. So a stall after progress
     * reports 0, while a stall with no progress passes the caller's value through.
     */
    int process(OutputWindow win, CompressionStream strm, int code) {
        int inPos = strm.nextInIndex;
        int avail = strm.availIn;
        int bits = win.bitBuf;
        int bitCount = win.bitCount;
        int writePos = win.writePos;
        // Free bytes ahead of writePos: behind the reader, up to one byte short of readPos so a
        // full window differs from an empty one; otherwise up to the window end. E.g. size 32768
        // and readPos 100 give 49 at writePos 50, and 32568 at writePos 200.
        int space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;

        while (true) {
            switch (this.state) {
                case 0:
                    // use the fast decoder while enough input and output space are available
                    if (space >= 258 && avail >= 10) {
                        // inflateFast reads its positions from win and strm, so the locals are
                        // stored first and reloaded once it returns.
                        win.bitBuf = bits;
                        win.bitCount = bitCount;
                        strm.availIn = avail;
                        strm.totalIn += inPos - strm.nextInIndex;
                        strm.nextInIndex = inPos;
                        win.writePos = writePos;
                        // inflateFast returns 0 when it stopped at the space or input threshold,
                        // which falls through to the slow path; 1 means end of block (state 7) and
                        // -3 an invalid code (state 9).
                        code = this.inflateFast(this.litBits, this.distBits, this.litTree, this.litOffset, this.distTree, this.distOffset, win, strm);
                        inPos = strm.nextInIndex;
                        avail = strm.availIn;
                        bits = win.bitBuf;
                        bitCount = win.bitCount;
                        writePos = win.writePos;
                        space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;
                        if (code != 0) {
                            this.state = code == 1 ? 7 : 9;
                            continue;
                        }
                    }

                    // Slow path: start the literal/length lookup at the root table using litBits
                    // index bits.
                    this.lookupBits = this.litBits;
                    this.tree = this.litTree;
                    this.treeIndex = this.litOffset;
                    this.state = 1;
                case 1: {
                    // decode a literal/length code
                    int need = this.lookupBits;
                    // Whole bytes are added above the existing bits until need bits are present;
                    // with no input left every local is saved, so the next call resumes in this
                    // same state with no bits lost.
                    while (bitCount < need) {
                        if (avail != 0) {
                            code = 0;
                            --avail;
                            bits |= (strm.nextIn[inPos++] & 255) << bitCount;
                            bitCount += 8;
                            continue;
                        }

                        win.bitBuf = bits;
                        win.bitCount = bitCount;
                        strm.availIn = avail;
                        strm.totalIn += inPos - strm.nextInIndex;
                        strm.nextInIndex = inPos;
                        win.writePos = writePos;
                        return win.flush(strm, code);
                    }

                    // Each entry is three ints, so the table offset plus the low need bits is
                    // scaled by 3; e.g. treeIndex 0 with low bits 5 selects tree[15..17].
                    int index = (this.treeIndex + (bits & MASK_BITS[need])) * 3;
                    // Only the entry's own bit count is consumed, which can be fewer than need,
                    // leaving the remaining bits for the next lookup.
                    bits >>>= this.tree[index + 1];
                    bitCount -= this.tree[index + 1];
                    int op = this.tree[index];
                    // op 0 marks a literal byte held in the value slot.
                    if (op == 0) {
                        this.literal = this.tree[index + 2];
                        this.state = 6;
                        continue;
                    }

                    // Bit 16 marks a length base in the value slot, with op's low four bits giving
                    // how many extra bits follow.
                    if ((op & 16) != 0) {
                        this.extraBits = op & 15;
                        this.copyLength = this.tree[index + 2];
                        this.state = 2;
                        continue;
                    }

                    // With bit 64 clear the entry links to a subtable: op becomes the index width
                    // and the value is the offset from this entry, and decoding stays in state 1.
                    if ((op & 64) == 0) {
                        this.lookupBits = op;
                        this.treeIndex = index / 3 + this.tree[index + 2];
                        continue;
                    }

                    // Bit 32 with bit 64 marks end of block.
                    if ((op & 32) != 0) {
                        this.state = 7;
                        continue;
                    }

                    // Any other op is invalid and ends decoding with -3.
                    this.state = 9;
                    strm.message = "invalid literal/length code";
                    win.bitBuf = bits;
                    win.bitCount = bitCount;
                    strm.availIn = avail;
                    strm.totalIn += inPos - strm.nextInIndex;
                    strm.nextInIndex = inPos;
                    win.writePos = writePos;
                    return win.flush(strm, -3);
                }
                case 2: {
                    int extra = this.extraBits;
                    while (bitCount < extra) {
                        if (avail != 0) {
                            code = 0;
                            --avail;
                            bits |= (strm.nextIn[inPos++] & 255) << bitCount;
                            bitCount += 8;
                            continue;
                        }

                        win.bitBuf = bits;
                        win.bitCount = bitCount;
                        strm.availIn = avail;
                        strm.totalIn += inPos - strm.nextInIndex;
                        strm.nextInIndex = inPos;
                        win.writePos = writePos;
                        return win.flush(strm, code);
                    }

                    // The extra bits complete the match length, then decoding switches to the
                    // distance table for state 3.
                    this.copyLength += bits & MASK_BITS[extra];
                    bits >>= extra;
                    bitCount -= extra;
                    this.lookupBits = this.distBits;
                    this.tree = this.distTree;
                    this.treeIndex = this.distOffset;
                    this.state = 3;
                }
                case 3: {
                    // decode a distance code
                    int need = this.lookupBits;
                    while (bitCount < need) {
                        if (avail != 0) {
                            code = 0;
                            --avail;
                            bits |= (strm.nextIn[inPos++] & 255) << bitCount;
                            bitCount += 8;
                            continue;
                        }

                        win.bitBuf = bits;
                        win.bitCount = bitCount;
                        strm.availIn = avail;
                        strm.totalIn += inPos - strm.nextInIndex;
                        strm.nextInIndex = inPos;
                        win.writePos = writePos;
                        return win.flush(strm, code);
                    }

                    // Distance entries follow the same layout but hold only bases, subtable links
                    // or invalid codes.
                    int index = (this.treeIndex + (bits & MASK_BITS[need])) * 3;
                    bits >>= this.tree[index + 1];
                    bitCount -= this.tree[index + 1];
                    int op = this.tree[index];
                    if ((op & 16) != 0) {
                        this.extraBits = op & 15;
                        this.dist = this.tree[index + 2];
                        this.state = 4;
                        continue;
                    }

                    if ((op & 64) == 0) {
                        this.lookupBits = op;
                        this.treeIndex = index / 3 + this.tree[index + 2];
                        continue;
                    }

                    this.state = 9;
                    strm.message = "invalid distance code";
                    win.bitBuf = bits;
                    win.bitCount = bitCount;
                    strm.availIn = avail;
                    strm.totalIn += inPos - strm.nextInIndex;
                    strm.nextInIndex = inPos;
                    win.writePos = writePos;
                    return win.flush(strm, -3);
                }
                case 4: {
                    int extra = this.extraBits;
                    while (bitCount < extra) {
                        if (avail != 0) {
                            code = 0;
                            --avail;
                            bits |= (strm.nextIn[inPos++] & 255) << bitCount;
                            bitCount += 8;
                            continue;
                        }

                        win.bitBuf = bits;
                        win.bitCount = bitCount;
                        strm.availIn = avail;
                        strm.totalIn += inPos - strm.nextInIndex;
                        strm.nextInIndex = inPos;
                        win.writePos = writePos;
                        return win.flush(strm, code);
                    }

                    this.dist += bits & MASK_BITS[extra];
                    bits >>= extra;
                    bitCount -= extra;
                    this.state = 5;
                }
                case 5: {
                    // The copy source is dist bytes behind writePos, wrapped into the window; e.g.
                    // size 32768, writePos 10 and dist 100 give src 32678.
                    int src = writePos - this.dist;

                    while (src < 0) {
                        src += win.windowSize;
                    }

                    while (this.copyLength != 0) {
                        // With no space, first wrap writePos to 0 if it is at the end and the
                        // reader has moved; otherwise flush so the reader frees bytes and try
                        // again. If there is still no room, return and resume here later with the
                        // remaining copyLength.
                        if (space == 0) {
                            if (writePos == win.windowSize && win.readPos != 0) {
                                writePos = 0;
                                space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;
                            }

                            if (space == 0) {
                                win.writePos = writePos;
                                code = win.flush(strm, code);
                                writePos = win.writePos;
                                space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;
                                if (writePos == win.windowSize && win.readPos != 0) {
                                    writePos = 0;
                                    space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;
                                }

                                if (space == 0) {
                                    win.bitBuf = bits;
                                    win.bitCount = bitCount;
                                    strm.availIn = avail;
                                    strm.totalIn += inPos - strm.nextInIndex;
                                    strm.nextInIndex = inPos;
                                    win.writePos = writePos;
                                    return win.flush(strm, code);
                                }
                            }
                        }

                        // Byte-by-byte copying keeps overlapping matches right: dist 1 with length
                        // 5 repeats the previous byte five times.
                        win.window[writePos++] = win.window[src++];
                        --space;
                        if (src == win.windowSize) {
                            src = 0;
                        }

                        --this.copyLength;
                    }

                    // The match is complete, so the next symbol starts again at state 0.
                    this.state = 0;
                    continue;
                }
                case 6:
                    // The literal needs one free byte and gets the same wrap, flush and return
                    // handling as a match copy.
                    if (space == 0) {
                        if (writePos == win.windowSize && win.readPos != 0) {
                            writePos = 0;
                            space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;
                        }

                        if (space == 0) {
                            win.writePos = writePos;
                            code = win.flush(strm, code);
                            writePos = win.writePos;
                            space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;
                            if (writePos == win.windowSize && win.readPos != 0) {
                                writePos = 0;
                                space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;
                            }

                            if (space == 0) {
                                win.bitBuf = bits;
                                win.bitCount = bitCount;
                                strm.availIn = avail;
                                strm.totalIn += inPos - strm.nextInIndex;
                                strm.nextInIndex = inPos;
                                win.writePos = writePos;
                                return win.flush(strm, code);
                            }
                        }
                    }

                    // Writing a literal counts as progress, so a later stall reports 0.
                    code = 0;
                    win.window[writePos++] = (byte) this.literal;
                    --space;
                    this.state = 0;
                    continue;
                case 7:
                    // If the bit buffer holds a whole unused byte, it is returned to the input so
                    // the byte is not lost to the next reader.
                    if (bitCount > 7) {
                        bitCount -= 8;
                        ++avail;
                        --inPos;
                    }

                    win.writePos = writePos;
                    code = win.flush(strm, code);
                    writePos = win.writePos;
                    space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;
                    // State 8 is reached only once the flush has drained the window; otherwise the
                    // call returns and state 7 runs again next time.
                    if (win.readPos != win.writePos) {
                        win.bitBuf = bits;
                        win.bitCount = bitCount;
                        strm.availIn = avail;
                        strm.totalIn += inPos - strm.nextInIndex;
                        strm.nextInIndex = inPos;
                        win.writePos = writePos;
                        return win.flush(strm, code);
                    }

                    this.state = 8;
                // Done: every further call reports 1 for a finished block.
                case 8:
                    code = 1;
                    win.bitBuf = bits;
                    win.bitCount = bitCount;
                    strm.availIn = avail;
                    strm.totalIn += inPos - strm.nextInIndex;
                    strm.nextInIndex = inPos;
                    win.writePos = writePos;
                    return win.flush(strm, code);
                // Errors persist, so each later call also returns -3.
                case 9:
                    code = -3;
                    win.bitBuf = bits;
                    win.bitCount = bitCount;
                    strm.availIn = avail;
                    strm.totalIn += inPos - strm.nextInIndex;
                    strm.nextInIndex = inPos;
                    win.writePos = writePos;
                    return win.flush(strm, code);
                // Reached only for a state value outside 0 to 9.
                default:
                    code = -2;
                    win.bitBuf = bits;
                    win.bitCount = bitCount;
                    strm.availIn = avail;
                    strm.totalIn += inPos - strm.nextInIndex;
                    strm.nextInIndex = inPos;
                    win.writePos = writePos;
                    return win.flush(strm, code);
            }
        }
    }

    /**
     * Clears nothing; init is what sets the state back to 0.
     */
    void reset(CompressionStream stream) {
    }

    /**
     * Decodes whole symbols without checking for input or window end per byte; the caller must
     * supply at least 258 bytes of space (the longest match) and 10 input bytes, and the loop
     * re-checks both after every symbol. Returns 0 at those limits, 1 at end of block, or -3 with
     * strm.message set.
     */
    int inflateFast(int litBitsIn, int distBitsIn, int[] litTblIn, int litOffIn, int[] distTblIn, int distOffIn, OutputWindow win, CompressionStream strm) {
        int litStart = litOffIn;
        int distStart = distOffIn;
        int inPos = strm.nextInIndex;
        int avail = strm.availIn;
        int bits = win.bitBuf;
        int bitCount = win.bitCount;
        int writePos = win.writePos;
        int space = writePos < win.readPos ? win.readPos - writePos - 1 : win.windowSize - writePos;
        int litMask = MASK_BITS[litBitsIn];
        int distMask = MASK_BITS[distBitsIn];

        do {
            // buffer enough bits for a length/distance pair
            while (bitCount < 20) {
                --avail;
                bits |= (strm.nextIn[inPos++] & 255) << bitCount;
                bitCount += 8;
            }

            // The root lookup uses the low litBits bits, and their value is kept in litIndex so a
            // subtable offset can be added to it.
            int litIndex = bits & litMask;
            int idx = (litStart + litIndex) * 3;
            int op;
            decode:
            {
                // A nonzero op means the entry is not a plain literal: its bits are consumed and
                // op is handled as in process, looping for each subtable link.
                if ((op = litTblIn[idx]) != 0) {
                    do {
                        bits >>= litTblIn[idx + 1];
                        bitCount -= litTblIn[idx + 1];
                        if ((op & 16) != 0) {
                            int extra = op & 15;
                            // lit here holds the match length, base plus extra bits.
                            int lit = litTblIn[idx + 2] + (bits & MASK_BITS[extra]);
                            bits >>= extra;

                            // Refill to at least 15 bits so the distance code can be looked up.
                            for (bitCount -= extra; bitCount < 15; bitCount += 8) {
                                --avail;
                                bits |= (strm.nextIn[inPos++] & 255) << bitCount;
                            }

                            int distIndex = bits & distMask;
                            int distIdx = (distStart + distIndex) * 3;
                            int distOp = distTblIn[distIdx];

                            while (true) {
                                bits >>= distTblIn[distIdx + 1];
                                bitCount -= distTblIn[distIdx + 1];
                                if ((distOp & 16) != 0) {
                                    int distExtra = distOp & 15;

                                    // Make sure all of the distance's extra bits are buffered.
                                    while (bitCount < distExtra) {
                                        --avail;
                                        bits |= (strm.nextIn[inPos++] & 255) << bitCount;
                                        bitCount += 8;
                                    }

                                    int dist = distTblIn[distIdx + 2] + (bits & MASK_BITS[distExtra]);
                                    bits >>= distExtra;
                                    bitCount -= distExtra;
                                    // The whole match is charged against space up front.
                                    space -= lit;
                                    int from;
                                    // Unwrapped source: two bytes are copied first. At distance 1
                                    // they go one at a time, because System.arraycopy behaves as
                                    // if copying through a temporary array and would not repeat
                                    // the byte.
                                    if (writePos >= dist) {
                                        from = writePos - dist;
                                        if (writePos - from > 0 && 2 > writePos - from) {
                                            win.window[writePos++] = win.window[from++];
                                            win.window[writePos++] = win.window[from++];
                                            lit -= 2;
                                        } else {
                                            System.arraycopy(win.window, from, win.window, writePos, 2);
                                            writePos += 2;
                                            from += 2;
                                            lit -= 2;
                                        }
                                    } else {
                                        // Wrapped source: add windowSize until it is nonnegative.
                                        // If the match runs past the window end, copy that tail
                                        // first and continue from index 0; e.g. size 32768,
                                        // writePos 5, dist 10 gives from 32763 and tail 5, so
                                        // length 8 copies 5 and then 3.
                                        from = writePos - dist;

                                        do {
                                            from += win.windowSize;
                                        } while (from < 0);

                                        int tail = win.windowSize - from;
                                        if (lit > tail) {
                                            lit -= tail;
                                            if (writePos - from > 0 && tail > writePos - from) {
                                                do {
                                                    win.window[writePos++] = win.window[from++];
                                                } while (--tail != 0);
                                            } else {
                                                System.arraycopy(win.window, from, win.window, writePos, tail);
                                                writePos += tail;
                                                from += tail;
                                                tail = 0;
                                            }

                                            from = 0;
                                        }
                                    }

                                    // The rest is copied byte by byte when the distance is shorter
                                    // than what remains, so that overlapping bytes repeat;
                                    // otherwise one arraycopy is used.
                                    if (writePos - from > 0 && lit > writePos - from) {
                                        do {
                                            win.window[writePos++] = win.window[from++];
                                        } while (--lit != 0);
                                        break decode;
                                    }

                                    System.arraycopy(win.window, from, win.window, writePos, lit);
                                    writePos += lit;
                                    from += lit;
                                    lit = 0;
                                    break decode;
                                }

                                // A non-base distance entry with bit 64 set is invalid; without it
                                // the entry links to a subtable indexed by op more bits.
                                if ((distOp & 64) != 0) {
                                    break;
                                }

                                distIndex = distIndex + distTblIn[distIdx + 2] + (bits & MASK_BITS[distOp]);
                                distIdx = (distStart + distIndex) * 3;
                                distOp = distTblIn[distIdx];
                            }

                            strm.message = "invalid distance code";
                            // Give back whole buffered bytes, but never more than this call read
                            // from strm, so bytes consumed by an earlier call are not returned
                            // twice.
                            int giveBack = strm.availIn - avail;
                            giveBack = bitCount >> 3 < giveBack ? bitCount >> 3 : giveBack;
                            avail += giveBack;
                            inPos -= giveBack;
                            bitCount -= giveBack << 3;
                            win.bitBuf = bits;
                            win.bitCount = bitCount;
                            strm.availIn = avail;
                            strm.totalIn += inPos - strm.nextInIndex;
                            strm.nextInIndex = inPos;
                            win.writePos = writePos;
                            return -3;
                        }

                        // Bit 64 means end of block when bit 32 is also set; otherwise the code is
                        // invalid.
                        if ((op & 64) != 0) {
                            if ((op & 32) != 0) {
                                int giveBack = strm.availIn - avail;
                                giveBack = bitCount >> 3 < giveBack ? bitCount >> 3 : giveBack;
                                avail += giveBack;
                                inPos -= giveBack;
                                bitCount -= giveBack << 3;
                                win.bitBuf = bits;
                                win.bitCount = bitCount;
                                strm.availIn = avail;
                                strm.totalIn += inPos - strm.nextInIndex;
                                strm.nextInIndex = inPos;
                                win.writePos = writePos;
                                return 1;
                            }

                            strm.message = "invalid literal/length code";
                            int giveBack = strm.availIn - avail;
                            giveBack = bitCount >> 3 < giveBack ? bitCount >> 3 : giveBack;
                            avail += giveBack;
                            inPos -= giveBack;
                            bitCount -= giveBack << 3;
                            win.bitBuf = bits;
                            win.bitCount = bitCount;
                            strm.availIn = avail;
                            strm.totalIn += inPos - strm.nextInIndex;
                            strm.nextInIndex = inPos;
                            win.writePos = writePos;
                            return -3;
                        }

                        // Subtable link: add the entry's offset and the next op bits to the index
                        // and look up again.
                        litIndex = litIndex + litTblIn[idx + 2] + (bits & MASK_BITS[op]);
                        idx = (litStart + litIndex) * 3;
                    } while ((op = litTblIn[idx]) != 0);
                }

                // plain literal byte
                bits >>= litTblIn[idx + 1];
                bitCount -= litTblIn[idx + 1];
                // A literal takes exactly one byte of the space reserved by the loop condition.
                win.window[writePos++] = (byte) litTblIn[idx + 2];
                --space;
            }
        } while (space >= 258 && avail >= 10);

        // hand back whole bytes that were buffered but not used
        int giveBack = strm.availIn - avail;
        // Limited to bytes this call read: bitCount 21 with 2 bytes read gives back 2 bytes,
        // leaving 5 bits.
        giveBack = bitCount >> 3 < giveBack ? bitCount >> 3 : giveBack;
        avail += giveBack;
        inPos -= giveBack;
        bitCount -= giveBack << 3;
        win.bitBuf = bits;
        win.bitCount = bitCount;
        strm.availIn = avail;
        strm.totalIn += inPos - strm.nextInIndex;
        strm.nextInIndex = inPos;
        win.writePos = writePos;
        return 0;
    }
}
