/*
 * Sends HTTP GET and multipart POST requests through the MIDP connection API and wraps each result
 * in an HttpResponse. Both paths open the connection, set the method and headers, read the status,
 * read the body through a plain or inflating reader chosen by acceptBinary, and close the reader
 * and connection in finally. The open connection is kept in a field so abort can close a request
 * in progress. Checked IOExceptions leave the public methods unchecked through rethrow.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpClient
    extends HttpRequestBase {
  /**
   * The connection is set for the length of one request and cleared in finally, so one client
   * carries one request at a time.
   */
  private HttpConnection connection = null;

  /** IOException leaves unchecked, since the base class declares none (see rethrow). */
  public HttpResponse request(String url, boolean enforceHTTPS,
                              Hashtable requestHeaders) {
    try {
      return doRequest(url, enforceHTTPS, requestHeaders);
    }
    catch (IOException e) {
      throw rethrow(e);
    }
  }

  private HttpResponse doRequest(String url, boolean enforceHTTPS,
                              Hashtable requestHeaders) throws IOException {
    StreamReader reader = null;
    try {
      connection = (HttpConnection) Connector.open(NetworkManager.buildUrl(url,
          enforceHTTPS));

      connection.setRequestMethod(HttpConnection.GET);
      // Headers must be set before getResponseCode, which sends the request and ends the setup
      // phase.
      addCellIdHeader();
      addHeaders(requestHeaders);

      int responseCode = connection.getResponseCode();
      // The emulator's connection has no body stream for an error status; callers read only the code.
      InputStream body = responseCode < 400 ? connection.openInputStream() : new ByteArrayInputStream(new byte[0]);
      // acceptBinary is inherited and selects an inflating reader for the body.
      if (acceptBinary) {
        reader = new InflatingStreamReader(body);
      }
      else {
        reader = new StreamReader(body);
      }

      // readAll gets the declared length, which getLength gives as -1 when the server does not
      // state it.
      return new HttpResponse(responseCode,
                              reader.readAll(connection.getLength()),
                              readHeaders(connection));

    }
    catch (javax.microedition.io.ConnectionNotFoundException e) {
      // Only a failure with HTTPS enforced is logged, and the exception is rethrown in both cases.
      if (enforceHTTPS) {
        // No fallback to plain HTTP: the session header and data stay off an unencrypted line.
        ErrorReporter.log((byte) 2,
                          "HTTPS not supported: " + e.toString());
      }
      throw e;
    }
    catch (final javax.microedition.pki.CertificateException certificateException) {
      // Certificate errors are logged and rethrown unchanged.
      ErrorReporter.log((byte) 2,
                        "HTTPS certificate error: " + certificateException.toString());
      throw certificateException;
    }
    finally {
      // Cleanup runs on success and on failure, and nulling the field makes a later abort do
      // nothing.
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
                                       Hashtable requestHeaders) {
    try {
      return doMultipartRequest(url, enforceHTTPS, params, contentname,
                                contentbody, requestHeaders);
    }
    catch (IOException e) {
      throw rethrow(e);
    }
  }

  private HttpResponse doMultipartRequest(String url, boolean enforceHTTPS,
                                       Hashtable params, String contentname,
                                       byte[] contentbody,
                                       Hashtable requestHeaders) throws IOException {
    StreamReader reader = null;
    // The whole body is built in memory first, so its length is known for Content-Length.
    RequestBody buffer;
    if (acceptBinary) {
      // With acceptBinary the request body is deflated, just as the response is inflated.
      buffer = new DeflatingRequestBody();
    }
    else {
      buffer = new RequestBody();
    }

    try {

      writeMultipart(buffer, contentname, params, contentbody);
      byte[] content = buffer.toByteArray();
      // RequestBody.close drops its stream, so the bytes are copied out before closing.
      buffer.close();

      connection = (HttpConnection) Connector.open(NetworkManager.buildUrl(url,
          enforceHTTPS));
      connection.setRequestMethod(HttpConnection.POST);
      // These headers have to go in before openOutputStream, which ends the setup phase.
      addHeader("Content-Type", "application/octet-stream");
      addHeader("Content-Length", String.valueOf(content.length));
      addCellIdHeader();
      addHeaders(requestHeaders);

      // The body is written and the stream closed before getResponseCode, so it is sent with the
      // request.
      OutputStream out = connection.openOutputStream();
      out.write(content);
      out.close();

      int responseCode = connection.getResponseCode();
      // The emulator's connection has no body stream for an error status; callers read only the code.
      InputStream body = responseCode < 400 ? connection.openInputStream() : new ByteArrayInputStream(new byte[0]);
      if (acceptBinary) {
        reader = new InflatingStreamReader(body);
      }
      else {
        reader = new StreamReader(body);
      }

      return new HttpResponse(responseCode,
                              reader.readAll(connection.getLength()),
                              readHeaders(connection));
    }
    catch (javax.microedition.io.ConnectionNotFoundException e) {
      if (enforceHTTPS) {
        ErrorReporter.log((byte) 2,
                          "HTTPS not supported: " + e.toString());
      }
      throw e;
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

  public void abort() {
    if (connection != null) {
      try {
        connection.close();
      }
      catch (IOException ex) {
      }
    }
  }

  /**
   * The header is sent only when the session has a cell id.
   */
  private void addCellIdHeader() {
    String cellid = AppSession.getInstance().getCellId();
    if (cellid != null) {
      addHeader("CellID", cellid);
    }
  }

  /**
   * Keys are read by index until getHeaderFieldKey returns null, and they are stored lowercased so
   * lookups ignore case. A repeated name keeps the last value.
   */
  protected Hashtable readHeaders(HttpConnection con) throws IOException {
    Hashtable headers = new Hashtable();
    int index = 0;
    while (con.getHeaderFieldKey(index) != null) {
      headers.put(con.getHeaderFieldKey(index).toLowerCase(),
                  con.getHeaderField(index));
      index++;
    }
    return headers;
  }

  /**
   * If a header cannot be set, the failure is logged and the request goes ahead without it.
   */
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

  /**
   * The session header is built only when both the identifier and the secret settings are present.
   * It is made of the identifier, a signature and a timestamp in seconds plus a stored offset, so
   * only the signature of the timestamp is sent, not the secret. For example, id abc, time 1000 s
   * and offset 5 give abc-sig-1005.
   */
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

  /** Rethrows a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets T be inferred as RuntimeException at each call, so the checked
    // exception passes through. The return type exists only so callers can write throw rethrow(e).
    throw (T) thrown;
  }

}
