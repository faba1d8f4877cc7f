package unnamed;

/**
 * Passed to DeviceServices.importContacts, which calls it once per contact.
 */
public abstract interface ContactHandler
{
  /**
   * Takes one contact of the address book: its name, its phone numbers and the contact as JSON.
   * Returns false to stop reading further contacts.
   */
  public abstract boolean handleContact(String name, String[] phones, JsonObject contact);
}
