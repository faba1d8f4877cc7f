/*
 * Starts a network request of kind 33 with no parameters, and an AddressBookRestoredCallback built
 * around this task gets the reply.
 */
package unnamed;

class RestoreAddressBookTask extends ValueRunnable
{
  private final AccountController context;

  RestoreAddressBookTask(AccountController birthdate)
  {
    this.context = birthdate;
  }

  public void run()
  {
        AddressBookRestoredCallback callback = new AddressBookRestoredCallback(this);
        new NetworkJob((byte)33).start(callback);
  }
}
