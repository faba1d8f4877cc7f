/*
 * Encodes bytes as standard Base64 and writes them one character at a time to an OutputStream.
 * Full groups of three input bytes become four alphabet characters. A trailing one or two bytes
 * become two or three characters, padded with '=' to four. The constructor fills a reverse lookup
 * table from the alphabet.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Encoder
{

    /**
     * Standard Base64 alphabet; the index of each character is its 6-bit value, 0..63.
     */
    protected final byte[]  alphabet = {
        (byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F', (byte)'G',
        (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L', (byte)'M', (byte)'N',
        (byte)'O', (byte)'P', (byte)'Q', (byte)'R', (byte)'S', (byte)'T', (byte)'U',
        (byte)'V', (byte)'W', (byte)'X', (byte)'Y', (byte)'Z', (byte)'a', (byte)'b',
        (byte)'c', (byte)'d', (byte)'e', (byte)'f', (byte)'g', (byte)'h', (byte)'i',
        (byte)'j', (byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o', (byte)'p',
        (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v', (byte)'w',
        (byte)'x', (byte)'y', (byte)'z', (byte)'0', (byte)'1', (byte)'2', (byte)'3',
        (byte)'4', (byte)'5', (byte)'6', (byte)'7', (byte)'8', (byte)'9', (byte)'+',
        (byte)'/'
        };

    protected byte padding = (byte)'=';
    /**
     * Indexed by the ASCII code of an alphabet character and holding its 6-bit value; entries for
     * other codes stay 0.
     */
    protected final byte[]  decodeTable = new byte[128];

    protected void buildDecodeTable()
    {
        for (int i = 0; i < this.alphabet.length; i++)
        {
            this.decodeTable[alphabet[i]] = (byte)i;
        }
    }

    public Base64Encoder()
    {
        // Field initializers have run before this body, so the alphabet is already filled when the
        // table is built.
        this.buildDecodeTable();
    }

    /**
     * Encodes in[inOffset..inOffset+inLen-1] and returns the count of characters written, which is
     * 4 for each started group of three. For example, inLen 7 gives 12, and inLen 0 writes nothing
     * and returns 0. IOExceptions from out propagate part way through.
     */
    public int encode(byte[] in, int inOffset, int inLen, OutputStream out)
            throws IOException
    {
        // dataLen is the 0..2 bytes left over, and limit is the largest multiple of 3; for inLen
        // 7, limit is 6 and one byte is left.
        int dataLen = inLen % 3;
        int limit = inLen - dataLen;
        for (int i = inOffset; i < inOffset + limit; i += 3)
        {
            int b1 = in[i] & 0xff;
            int b2 = in[i + 1] & 0xff;
            int b3 = in[i + 2] & 0xff;
            // Split three bytes into four 6-bit groups
            int c1 = (b1 >>> 2) & 0x3f;
            // c2 joins the low 2 bits of b1 with the high 4 bits of b2. Example: "Man" (77, 97,
            // 110) gives c1..c4 = 19, 22, 5, 46, which is "TWFu".
            int c2 = (b1 << 4 | b2 >>> 4) & 0x3f;
            int c3 = (b2 << 2 | b3 >>> 6) & 0x3f;
            int c4 = b3 & 0x3f;
            out.write(this.alphabet[c1]);
            out.write(this.alphabet[c2]);
            out.write(this.alphabet[c3]);
            out.write(this.alphabet[c4]);
        }
        int d1, d2, c1, c2, c3;
        switch (dataLen)
        {
            // One byte gives 8 bits: six go into c1, and the last two are shifted into c2 with
            // four zero bits, followed by two pad characters.
            case 1:
                d1 = in[inOffset + limit] & 0xff;
                c1 = (d1 >>> 2) & 0x3f;
                c2 = (d1 << 4) & 0x3f;
                out.write(this.alphabet[c1]);
                out.write(this.alphabet[c2]);
                out.write(this.padding);
                out.write(this.padding);
                break;
            // Two bytes give 16 bits, spread over three characters whose last two bits are zero,
            // followed by one pad.
            case 2:
                d1 = in[inOffset + limit] & 0xff;
                d2 = in[inOffset + limit + 1] & 0xff;
                c1 = (d1 >>> 2) & 0x3f;
                c2 = (d1 << 4 | d2 >>> 4) & 0x3f;
                c3 = (d2 << 2) & 0x3f;
                out.write(this.alphabet[c1]);
                out.write(this.alphabet[c2]);
                out.write(this.alphabet[c3]);
                out.write(this.padding);
                break;
        }
        // Return number of encoded bytes
        return (4 * (limit / 3)) + (dataLen == 0 ? 0 : 4);
    }

}
