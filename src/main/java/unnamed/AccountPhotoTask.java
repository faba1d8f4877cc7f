package unnamed;

/**
 * Takes a new photo with the camera for the birthdate screen's account form (its Capture command).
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
    // The result goes to AccountPhotoTakenCallback, which reaches the controller through
    // getContext.
    new CameraController(new AccountPhotoTakenCallback(this), false).run();
  }

  static AccountController getContext(AccountPhotoTask task)
  {
    return task.context;
  }
}
