package unnamed;

public abstract interface ResponseHandler2
{
  /**
   * Returns a boolean telling whether the response was handled.
   */
  public abstract boolean handleResponse(String type, String[] parameterDescriptions, JsonObject response);
}
