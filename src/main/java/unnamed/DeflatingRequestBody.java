package unnamed;

import java.io.IOException;

/**
 * A request body that is zlib-compressed as it is written (the body of a request that asks for
 * binary replies). toByteArray finishes the stream and returns the compressed bytes.
 */
class DeflatingRequestBody extends RequestBody {
    /**
     * Compresses at level 6 into the inherited buffer.
     */
    private ZlibOutputStream deflater = new ZlibOutputStream(buffer, 6, false);

    public void write(byte[] data) throws IOException {
        deflater.write(data, 0, data.length);
    }

    public byte[] toByteArray() throws IOException {
        // Needed before reading the buffer, or the final block and trailer are missing.
        deflater.finish();
        return buffer.toByteArray();
    }

    public void close() throws IOException {
        deflater.end();
        super.close();
    }
}
