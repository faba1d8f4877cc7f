package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class LogoutTask extends ValueRunnable
{
  private final AuthController context;

  LogoutTask(AuthController auth)
  {
    this.context = auth;
  }

  public void run()
  {
    // Clears the form flag before the MIDlet is destroyed.
    HandiviMIDlet.setShowingForm(false);
        HandiviMIDlet.instance.destroyQuietly();
  }
}
