/*
 * Copies an InputStream into an in-memory buffer, turning IOExceptions into undeclared throws
 * through rethrow. readAll reads 512-byte chunks until end of stream, closes the input and returns
 * the same buffer it filled; close() closes both streams.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader {

    protected InputStream in;
    protected ByteArrayOutputStream out;
    
    public StreamReader(InputStream in) {
		this.in = in;
		out = new ByteArrayOutputStream();
    }
    
    public ByteArrayOutputStream readAll(long totalSize) {
        byte[] b = new byte[512];		
        int read;
        try {
	            while ((read = in.read(b)) != -1) {
	    		out.write(b, 0, read);
	            }
	            in.close();
	            return out;
        } catch (IOException e) {
            throw rethrow(e);
        }
    }
    
    public void close() {
        try {
            try {
	    	out.close();
			in.close();
            } finally {
        	out = null;
        	in = null;
		}
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T lets a checked exception escape without a throws clause; the method never
        // returns, so callers write throw rethrow(e) to satisfy flow analysis.
        throw (T) thrown;
    }
}
