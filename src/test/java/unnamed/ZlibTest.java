/*
 * Checks the app's zlib code against java.util.zip using seeded, repeatable inputs. Deflater
 * streams of each block type must come back whole through InflatingStreamReader. A one-bit change
 * must make ZlibOutputStream's inflating side throw ZlibException. ZlibOutputStream's own
 * compressed output, zlib-wrapped and raw, must inflate with Inflater.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import org.junit.Test;

public class ZlibTest {

    /** Letters, random bytes and copies of earlier runs: long and short matches, far and near. */
    private static byte[] data(int n) {
        // Seeding with n gives the same bytes every run, so both 150000-byte inputs are equal and
        // differ only in the level used.
        Random r = new Random(n);
        byte[] b = new byte[n];
        for (int i = 0; i < n; ) {
            // Copies start only after 40000 bytes, so the source i-1-r, with r below 32000, is at
            // least 8001. Every 3 to 302 byte copy stays inside deflate's 32 KiB window.
            if (i > 40000 && r.nextInt(40) == 0) {
                int from = i - 1 - r.nextInt(32000), len = Math.min(3 + r.nextInt(300), n - i);
                for (int k = 0; k < len; k++) b[i++] = b[from + k];
            } else {
                b[i++] = (byte) (r.nextInt(5) == 0 ? r.nextInt(256) : 'a' + r.nextInt(8));
            }
        }
        return b;
    }

    private static byte[] zlib(byte[] data, int level) {
        Deflater d = new Deflater(level);
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) out.write(buf, 0, d.deflate(buf));
        return out.toByteArray();
    }

    @Test
    public void deflaterStreamsComeBackWholeThroughInflatingStreamReader() {
        byte[][] inputs = {"a short reply, a short reply".getBytes(), data(150000), data(150000)};
        int[] levels = {9, 9, 0};
        for (int i = 0; i < inputs.length; i++) {
            byte[] z = zlib(inputs[i], levels[i]);
            // first block: fixed Huffman, dynamic Huffman, stored
            assertEquals(new int[]{1, 2, 0}[i], (z[2] >> 1) & 3);
            // All three length arguments (the exact compressed size, 0 and -1) must read back the
            // whole input.
            long[] lengths = {z.length, 0, -1};
            for (int j = 0; j < lengths.length; j++) {
                byte[] back = new InflatingStreamReader(new ByteArrayInputStream(z)).readAll(lengths[j]).toByteArray();
                assertArrayEquals(inputs[i], back);
            }
        }
    }

    @Test
    public void corruptStreamsThrowZlibException() throws Exception {
        byte[] good = zlib(data(60000), 6);
        int[] at = {0, good.length / 2, good.length - 1};  // header, compressed data, adler32 trailer
        for (int i = 0; i < at.length; i++) {
            byte[] z = (byte[]) good.clone();
            z[at[i]] ^= 0x10;
            ZlibOutputStream inflater = new ZlibOutputStream(new ByteArrayOutputStream());
            try {
                inflater.write(z, 0, z.length);
                inflater.finish();
                fail("corrupt byte " + at[i] + " accepted");
            } catch (ZlibException expected) {
            }
        }
        // A reply cut short fails its request through InflatingStreamReader; an empty body reads as empty.
        try {
            new InflatingStreamReader(new ByteArrayInputStream(good, 0, good.length / 2)).readAll(0);
            fail("a reply cut short came back");
        } catch (Exception expected) {
            // Catching Exception lets fail()'s AssertionError, an Error, pass through; any other
            // exception type is caught here and then rejected.
            assertTrue(expected instanceof ZlibException);
        }
        assertEquals(0, new InflatingStreamReader(new ByteArrayInputStream(new byte[0])).readAll(0).size());
    }

    @Test
    public void deflateOutputStreamOutputInflatesWithJavaUtilZip() throws Exception {
        byte[] data = data(30000);
        boolean[] raw = {false, true};
        for (int i = 0; i < raw.length; i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZlibOutputStream deflater = new ZlibOutputStream(out, 6, raw[i]);
            // One single-byte write, then 7000-byte slices from offset 1: the remaining 29999
            // bytes give four full slices and a last one of 1999.
            deflater.write(data[0]);
            for (int off = 1; off < data.length; off += 7000) {
                deflater.write(data, off, Math.min(7000, data.length - off));
            }
            deflater.finish();
            Inflater inflater = new Inflater(raw[i]);
            inflater.setInput(out.toByteArray());
            // The buffer is one byte larger than the data, so a return of exactly data.length
            // shows inflate produced nothing extra.
            byte[] back = new byte[data.length + 1];
            assertEquals(data.length, inflater.inflate(back));
            assertTrue(inflater.finished());
            assertArrayEquals(data, java.util.Arrays.copyOf(back, data.length));
        }
    }
}
