package unnamed;

class RetrySignInTask extends ValueRunnable
{
  /**
   * The number given at construction; every run passes the same one.
   */
  private final String phoneNr;
  private final AuthController context;

  RetrySignInTask(AuthController auth, String phoneNr)
  {
    this.context = auth;
    this.phoneNr = phoneNr;
  }

  public void run()
  {
        // Opens sign-in again with the phone number filled in.
        AuthController.showSignInOf(this.context, this.phoneNr);
  }
}
