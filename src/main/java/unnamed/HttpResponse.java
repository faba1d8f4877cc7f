/*
 * Holds a status code, a raw body and header map from a request, and parses the body as UTF-8 JSON
 * into an object or an array when asked. Header names are lowercased on construction and on
 * lookup, so getHeader ignores case.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

public class HttpResponse {
  private int code;
  private ByteArrayOutputStream body;
  private Hashtable headers;

  public HttpResponse(int code, ByteArrayOutputStream body,
                      Hashtable responseHeaders) {
    this.code = code;
    // Without a header table the map stays null, so getHeader needs a response built with headers.
    if (responseHeaders != null) {
      headers = new Hashtable();
      Enumeration keys = responseHeaders.keys();
      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        headers.put(key.toLowerCase(), responseHeaders.get(key));
      }
    }
    this.body = body;
  }

  public int getCode() {
    return code;
  }

  public ByteArrayOutputStream getBody() {
    return body;
  }

  public JsonObject parseObject()
      throws JsonException {
    // A null body gives null instead of an exception, while malformed JSON comes out as
    // JsonException.
    if (body != null) {
      try {
        String responseString = new String(body.toByteArray(), "UTF-8");
        JsonReader parser = new JsonReader(responseString);
        return new JsonObject(parser);
      }
      catch (UnsupportedEncodingException ex) {
        return null;
      }
    }
    else {
      return null;
    }
  }

  public JsonArray parseArray()
      throws JsonException {
    if (body != null) {
      try {
        String responseString = new String(body.toByteArray(), "UTF-8");
        JsonReader parser = new JsonReader(responseString);
        return new JsonArray(parser);
      }
      catch (UnsupportedEncodingException ex) {
        return null;
      }
    }
    else {
      return null;
    }
  }

  public String getHeader(String name) {
    return (String) headers.get(name.toLowerCase());
  }

}
