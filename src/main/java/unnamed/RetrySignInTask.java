package unnamed;

class RetrySignInTask extends ValueRunnable
{
  private final String value;
  private final AuthController context;

  RetrySignInTask(AuthController auth, String text)
  {
    this.context = auth;
    this.value = text;
  }

  public void run()
  {
        // Opens sign-in with the chosen value.
        AuthController.showSignInOf(this.context, this.value);
  }
}
