/*
 * Collects request bytes in memory for subclasses and callers; close drops the buffer, so
 * toByteArray must come first.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RequestBody {
  protected ByteArrayOutputStream buffer = new ByteArrayOutputStream();

  public void write(byte[] data) throws IOException {
    buffer.write(data);
  }

  public byte[] toByteArray() throws IOException {
    return buffer.toByteArray();
  }

  public void close() throws IOException {
    try {
      buffer.close();
    }
    finally {
      buffer = null;
    }
  }

}
