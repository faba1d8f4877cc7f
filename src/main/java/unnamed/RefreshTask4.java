package unnamed;

class RefreshTask4 extends ValueRunnable
{
  private final AuthController context;

  RefreshTask4(AuthController auth)
  {
    this.context = auth;
  }

  public void run()
  {
    // Opens the menu for the auth controller.
    AuthController.showMenuOf(this.context);
  }
}
