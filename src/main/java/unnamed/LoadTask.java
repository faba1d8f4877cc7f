package unnamed;

class LoadTask extends ValueRunnable
{
  private final BirthdateScreen context;

  LoadTask(BirthdateScreen birthdate)
  {
    this.context = birthdate;
  }

  public void run()
  {
        LoadCallback handler = new LoadCallback(this);
        // Request type 32 takes no parameters.
        new NetworkJob((byte)32).start(handler);
  }
}
