/*
 * Reads the username and password entries from the Hashtable given as this task's value and passes
 * both to the AuthController to send the sign-in.
 */
package unnamed;

import java.util.Hashtable;

class SignInTask extends ValueRunnable
{
  private final AuthController context;

  SignInTask(AuthController auth)
  {
    this.context = auth;
  }

  public void run()
  {
    Hashtable h = (Hashtable)getValue();
    AuthController.sendSignInOf(this.context, (String)h.get("username"), (String)h.get("password"));
  }
}
