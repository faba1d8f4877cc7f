package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends everything read from the input through an inflating stream into the inherited buffer.
 */
public class InflatingStreamReader extends StreamReader {
    /**
     * Wraps the inherited out, so inflated bytes land in the buffer readAll returns.
     */
    private ZlibOutputStream inflater = new ZlibOutputStream(out);
    
    public InflatingStreamReader(InputStream input) {
        super(input);
    }
    
    public ByteArrayOutputStream readAll(long length) {
        try {
            int i = 0;
            byte[] data = new byte[512];
            
            // A positive length reads in 512-byte blocks; any other value reads byte by byte until
            // end of stream.
            if (length > 0L) {
                while ((i = in.read(data)) != -1) this.inflater.write(data, 0, i); 
            } else {
                while ((i = in.read()) != -1) this.inflater.write(i);
            } 
            // An empty body (an error status or 304) gives the inflater nothing to finish.
            if (this.inflater.zStream.nextIn != null) this.inflater.finish();
            // The input is closed only on success; after a failure closing is left to close().
            in.close();
        } catch (IOException exception) {
            // A broken read fails the request instead of passing on a partial buffer.
            throw rethrow(exception);
        }
        return out;
    }
    
    
    /**
     * Closes the base streams, then the inflater; the reader cannot be used again afterwards.
     */
    public void close() {
        super.close();
        this.inflater.close();
        this.inflater = null;
    }
}
