package unnamed;

/**
 * Loads the profile for the birthdate screen through an init callback.
 */
class InitTask extends ValueRunnable
{
  private final AccountController context;

  InitTask(AccountController page)
  {
    this.context = page;
  }

  public void run()
  {
    InitLoadCallback callback = new InitLoadCallback(this);
    new CameraController(callback, false).run();
  }

  static AccountController getContext(InitTask task)
  {
    return task.context;
  }
}
