package unnamed;

class ShowSignUpTask extends ValueRunnable
{
  private final AuthController context;

  ShowSignUpTask(AuthController auth)
  {
    this.context = auth;
  }

  public void run()
  {
    // Opens the menu for the auth controller.
    AuthController.showSignUpOf(this.context);
  }
}
