package unnamed;

/**
 * Loads the profile for the birthdate screen through an init callback.
 */
class AccountPhotoTask extends ValueRunnable
{
  private final AccountController context;

  AccountPhotoTask(AccountController page)
  {
    this.context = page;
  }

  public void run()
  {
    AccountPhotoTakenCallback callback = new AccountPhotoTakenCallback(this);
    new CameraController(callback, false).run();
  }

  static AccountController getContext(AccountPhotoTask task)
  {
    return task.context;
  }
}
