/*
 * Passes bytes written to it through a CompressionStream, deflating or inflating as chosen by the
 * constructor, and writes the results to the wrapped stream. write feeds all its input and drains
 * output one 512-byte buffer at a time until the input is used up. finish repeats the steps with
 * flush mode 4 and then flushes. close runs finish, end and the wrapped close in that order, and
 * rethrows any failure unchecked.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class ZlibOutputStream extends OutputStream {
	protected CompressionStream zStream = new CompressionStream();

	protected int bufferSize = 512;
	protected int flushMode = 0;
	protected OutputStream out;
	/**
	 * Sized from bufferSize at construction, so bufferSize must not change afterwards.
	 */
	protected byte[] outBuffer = new byte[bufferSize];
	/**
	 * Reused so write(int) allocates nothing per byte.
	 */
	protected byte[] singleByte = new byte[1];
	protected boolean compress;

	public ZlibOutputStream(OutputStream out) {
		this.out = out;
		zStream.initInflate();
		compress = false;
	}

	public ZlibOutputStream(OutputStream out, int level, boolean raw) {
		this.out = out;
		zStream.initDeflate(level, raw);
		compress = true;
	}

	public void write(int b) throws IOException {
		singleByte[0] = (byte) b;
		write(singleByte, 0, 1);
	}

	public void write(byte b[], int off, int len) throws IOException {
		if (len == 0)
			return;
		int err;
		zStream.nextIn = b;
		zStream.nextInIndex = off;
		zStream.availIn = len;

		do {
			zStream.nextOut = outBuffer;
			zStream.nextOutIndex = 0;
			zStream.availOut = bufferSize;
			if (compress)
				err = zStream.deflateStep(flushMode);
			else
				err = zStream.inflateStep(flushMode);

			// Stream end (1) is written out and ends the loop; no progress (-5) comes only once the
			// input is used up and the last buffer was exactly full. Any other result is an error.
			if (err != 0 && err != 1 && err != -5) {
				throw new ZlibException((compress ? "de" : "in") + "flating: "
						+ err);
			}
			// Output produced equals bufferSize minus availOut. For example, availOut 112 means
			// 400 bytes are written.
			out.write(outBuffer, 0, bufferSize - zStream.availOut);
		} while (err != 1 && (zStream.availIn > 0 || zStream.availOut == 0));
	}

	public void finish() throws IOException {
		int err;
		do {
			zStream.nextOut = outBuffer;
			zStream.nextOutIndex = 0;
			zStream.availOut = bufferSize;
			// 4 finishes the stream; 1 (stream end) and 0 (ok) are accepted results
			if (compress)
				err = zStream.deflateStep(4);
			else
				err = zStream.inflateStep(4);
			if (err != 1
					&& err != 0)
				throw new ZlibException(
						(compress ? "de" : "in") + "flating: " + zStream.message);
			// Steps that produce no output write nothing.
			if (bufferSize - zStream.availOut > 0) {
				out.write(outBuffer, 0, bufferSize - zStream.availOut);
			}
		} while (zStream.availIn > 0 || zStream.availOut == 0);
		flush();
	}

	public void end() {
		if (zStream == null)
			return;
		if (compress)
			zStream.endDeflate();
		else
			zStream.endInflate();
		zStream.releaseBuffers();
		// Nulling the field makes any later end a no-op.
		zStream = null;
	}

	public void close() {
		try {
			try {
				// An IOException from finish is dropped, but end and the close of the wrapped
				// stream still run.
				finish();
			} catch (IOException ignored) {
			} finally {
				end();
				out.close();
				out = null;
			}
		} catch (Throwable thrown) {
			// close() declares no exceptions, so failures pass through unchecked
			throw rethrowUnchecked(thrown);
		}
	}

	public void flush() throws IOException {
		out.flush();
	}

	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so a checked Throwable escapes without a throws
		// clause. The method never returns.
		throw (T) thrown;
	}
}
