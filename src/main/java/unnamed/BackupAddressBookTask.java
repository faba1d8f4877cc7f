/*
 * Starts the address-book backup job 32 with no parameters, and BackupCallback reports its
 * outcome.
 */
package unnamed;

class BackupAddressBookTask extends ValueRunnable
{
  private final AccountController context;

  BackupAddressBookTask(AccountController birthdate)
  {
    this.context = birthdate;
  }

  public void run()
  {
        BackupCallback handler = new BackupCallback(this);
        new NetworkJob((byte)32).start(handler);
  }
}
