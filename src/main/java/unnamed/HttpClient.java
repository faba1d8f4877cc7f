package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpClient
    extends HttpRequestBase {
  private HttpConnection connection = null;

  public HttpResponse request(String url, boolean enforceHTTPS,
                              Hashtable requestHeaders) throws IOException {
    StreamReader reader = null;
    try {
      connection = (HttpConnection) Connector.open(NetworkManager.buildUrl(url,
          enforceHTTPS));

      connection.setRequestMethod(HttpConnection.GET);
      addCellIdHeader();
      addHeaders(requestHeaders);

      int responseCode = connection.getResponseCode();
      if (acceptBinary) {
        reader = new StreamReader2(connection.openInputStream());
      }
      else {
        reader = new StreamReader(connection.openInputStream());
      }

      return new HttpResponse(responseCode,
                              reader.readAll(connection.getLength()),
                              readHeaders(connection));

    }
    catch (javax.microedition.io.ConnectionNotFoundException e) {
      if (enforceHTTPS) {
        ErrorReporter.log((byte) 2,
                          "HTTPS not supported: " + e.toString());
        return request(url, false, requestHeaders);
      }
      else {
        throw e;
      }
    }
    catch (final javax.microedition.pki.CertificateException certificateException) {
      ErrorReporter.log((byte) 2,
                        "HTTPS certificate error: " + certificateException.toString());
      throw certificateException;
    }
    finally {
      if (reader != null) {
        reader.close();
      }

      if (connection != null) {
        connection.close();
        connection = null;
      }
    }
  }

  public HttpResponse multipartRequest(String url, boolean enforceHTTPS,
                                       Hashtable params, String contentname,
                                       byte[] contentbody,
                                       Hashtable requestHeaders) throws IOException {
    StreamReader reader = null;
    RequestBody buffer;
    if (acceptBinary) {
      buffer = new ByteBufferStream();
    }
    else {
      buffer = new RequestBody();
    }

    try {

      writeMultipart(buffer, contentname, params, contentbody);
      byte[] content = buffer.toByteArray();
      buffer.close();

      connection = (HttpConnection) Connector.open(NetworkManager.buildUrl(url,
          enforceHTTPS));
      connection.setRequestMethod(HttpConnection.POST);
      addHeader("Content-Type", "application/octet-stream");
      addHeader("Content-Length", String.valueOf(content.length));
      addCellIdHeader();
      addHeaders(requestHeaders);

      connection.openOutputStream().write(content);

      int responseCode = connection.getResponseCode();
      if (acceptBinary) {
        reader = new StreamReader2(connection.openInputStream());
      }
      else {
        reader = new StreamReader(connection.openInputStream());
      }

      return new HttpResponse(responseCode,
                              reader.readAll(connection.getLength()),
                              readHeaders(connection));
    }
    catch (javax.microedition.io.ConnectionNotFoundException e) {
      if (enforceHTTPS) {
        ErrorReporter.log((byte) 2,
                          "HTTPS not supported: " + e.toString());
        return multipartRequest(url, false, params, contentname, contentbody,
                                requestHeaders);
      }
      else {
        throw e;
      }
    }
    catch (final javax.microedition.pki.CertificateException certificateException) {
      ErrorReporter.log((byte) 2,
                        "HTTPS certificate error: " + certificateException.toString());
      throw certificateException;
    }
    finally {
      if (reader != null) {
        reader.close();
      }

      if (connection != null) {
        connection.close();
        connection = null;
      }
    }
  }

  public void send() {
    if (connection != null) {
      try {
        connection.close();
      }
      catch (IOException ex) {
      }
    }
  }

  private void addCellIdHeader() {
    String cellid = AppSession.getInstance().getCellId();
    if (cellid != null) {
      addHeader("CellID", cellid);
    }
  }

  protected Hashtable readHeaders(HttpConnection con) throws IOException {
    Hashtable headers = new Hashtable();
    int key = 0;
    while (con.getHeaderFieldKey(key) != null) {
      headers.put(con.getHeaderFieldKey(key).toLowerCase(),
                  con.getHeaderField(key));
      key++;
    }
    return headers;
  }

  protected void addHeader(String name, String value) {
    try {
      connection.setRequestProperty(name, value);
    }
    catch (IOException ex) {
      ErrorReporter.log((byte) 2,
                        "setting http request header (" + name + " => " + value +
                        "): " + ex.toString());
    }
  }

  protected void prepareConnection() {

    // Session authentication
    String sessionIdentifier = AppSettings.getInstance().
        getString((byte) 3);
    String secret = AppSettings.getInstance().getString((byte) 4);
    if (sessionIdentifier != null && secret != null) {
      String timestamp = String.valueOf( (System.currentTimeMillis() / 1000) +
                                        AppSettings.getInstance().
                                        getLong((byte) 103));
      String signature = Signer.sign(secret, timestamp);
      StringBuffer authKey = new StringBuffer();
      authKey.append(sessionIdentifier);
      authKey.append("-");
      authKey.append(signature);
      authKey.append("-");
      authKey.append(timestamp);
      addHeader("X-Handivi-Session", authKey.toString());
    }

  }

}
