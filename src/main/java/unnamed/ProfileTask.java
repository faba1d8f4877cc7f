package unnamed;

class ProfileTask extends ValueRunnable
{
  private final BirthdateScreen context;

  ProfileTask(BirthdateScreen birthdate)
  {
    this.context = birthdate;
  }

  public void run()
  {
        AddressBookRestoredCallback callback = new AddressBookRestoredCallback(this);
        // Request type 33 takes no parameters.
        new NetworkJob((byte)33).start(callback);
  }
}
