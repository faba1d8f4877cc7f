package unnamed;

public abstract interface ContactHandler
{
  /**
   * Returns a boolean telling whether the response was handled.
   */
  public abstract boolean handleContact(String type, String[] parameterDescriptions, JsonObject response);
}
