/*
 * IOException subtype with an optional message, so IOException handlers also catch it.
 */
package unnamed;

import java.io.IOException;

public class ZlibException
    extends IOException {
  public ZlibException() {
  }

  public ZlibException(String s) {
    super(s);
  }

}
