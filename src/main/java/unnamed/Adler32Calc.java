/*
 * Updates a running Adler-32 checksum with a range of bytes. The checksum is split into a low sum
 * s1 and a high sum s2, and both are carried in longs while the bytes are added. The bytes are
 * summed in blocks, sixteen at a time, then one at a time, and both sums are reduced after each
 * block. The two sums are then packed back into one value.
 */
package unnamed;

final class Adler32Calc
{

    Adler32Calc()
    {
    }

    /**
     * Pass 1 as adler to start a new checksum, or a previous result to continue it over more
     * bytes; off..off+len-1 must lie inside buf. If len is zero or negative, the loop is skipped
     * and adler comes back re-packed from its low 32 bits.
     */
    long update(long adler, byte[] buf, int off, int len)
    {
        if (buf == null)
        {
            // 1 is the Adler-32 starting value, so a null buffer gives a fresh checksum whatever
            // adler was passed.
            return 1L;
        }
        // The low 16 bits hold s1, the sum of the bytes plus one; bits 16 to 31 hold s2, the sum
        // of the successive s1 values.
        long s1 = adler & 0xFFFF;
        long s2 = (adler >> 16) & 0xFFFF;
        int k;
        while (len > 0)
        {
            // The modulo is applied once per block of at most 5552 bytes
            k = len < 5552 ? len : 5552;
            // 5552 is the well-known zlib bound that keeps s2 within 32 bits between two
            // reductions.
            len -= k;
            // The loop is unrolled sixteen bytes per pass; each byte is masked to 0..255 before it
            // is added.
            while (k >= 16)
            {
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                s1 += (buf[off++] & 0xFF);
                s2 += s1;
                k -= 16;
            }
            // Handles the 0..15 bytes left in the block.
            if (k != 0)
            {
                do
                {
                    s1 += (buf[off++] & 0xFF);
                    s2 += s1;
                }
                while (--k != 0);
            }
            // 65521 is the Adler-32 modulus, the largest prime below 65536.
            s1 %= 65521L;
            s2 %= 65521L;
        }
        // Example: for the single byte 'a' (97) from adler 1, s1 = 98 and s2 = 98, giving
        // 0x00620062.
        return (s2 << 16) | s1;
    }

}
