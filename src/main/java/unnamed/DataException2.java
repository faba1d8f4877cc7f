package unnamed;

import java.io.IOException;

public class DataException2
    extends IOException {
  public DataException2() {
  }

  public DataException2(String s) {
    super(s);
  }

}
