/*
 * When run, clears the MIDlet's showing-form flag and then shuts the application down through
 * destroyQuietly.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class SignInCancelTask extends ValueRunnable
{
  private final AuthController context;

  SignInCancelTask(AuthController auth)
  {
    this.context = auth;
  }

  public void run()
  {
    HandiviMIDlet.setShowingForm(false);
        HandiviMIDlet.instance.destroyQuietly();
  }
}
