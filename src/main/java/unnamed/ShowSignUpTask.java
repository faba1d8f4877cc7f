/*
 * When run, asks the AuthController it was built with to show its sign-up screen; the task's value
 * is not read.
 */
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
    // Opens the sign-up form.
    AuthController.showSignUpOf(this.context);
  }
}
