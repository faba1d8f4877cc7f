package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Signs the X-Handivi-Session header, "<session id>-<signature>-<timestamp>" (HttpClient).
 *
 * Scheme (the server checks the same): signature = Base64 (standard alphabet, "=" padding; 12
 * characters) of the 8 bytes, big-endian, of the 64-bit FNV-1a hash of the UTF-8 bytes of
 * secret + ":" + timestamp. FNV-1a 64: h = 0xcbf29ce484222325; for each byte b:
 * h = (h ^ (b & 0xff)) * 0x100000001b3, modulo 2^64. The timestamp is the decimal seconds the
 * header ends with. The signature holds no '-', so the header splits at its last two '-'.
 */
public class Signer {

    public static String sign(String secret, String timestamp) {
        try {
            byte[] data = (secret + ":" + timestamp).getBytes("UTF-8");
            long h = 0xcbf29ce484222325L;
            for (int i = 0; i < data.length; i++) {
                // Bytes are masked to 0..255 so negative Java bytes do not set high bits before
                // the XOR.
                h = (h ^ (data[i] & 0xff)) * 0x100000001b3L;
            }
            byte[] hash = new byte[8];
            // Filled from index 7 down, so the lowest byte of h ends up last (big-endian).
            for (int i = 7; i >= 0; i--) {
                hash[i] = (byte) h;
                h >>>= 8;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 8 bytes make two full 3-byte groups plus 2 left over, giving 12 characters with one
            // "=".
            new Base64Encoder().encode(hash, 0, hash.length, out);
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            // UTF-8 is always there and the stream is in memory.
            return "";
        }
    }
}
