/*
 * Takes the UserProfile given as this task's value and checks it through the AccountController.
 * Only if the check passes does it send a network request of kind 24, answered by a
 * ProfileSubmitCallback.
 */
package unnamed;

class SaveProfileTask extends ValueRunnable
{
  private final AccountController context;

  SaveProfileTask(AccountController birthdate)
  {
    this.context = birthdate;
  }

  public void run()
  {
    UserProfile user = (UserProfile)getValue();
    ProfileSubmitCallback handler = new ProfileSubmitCallback(this, user);
    if (AccountController.validateProfile(this.context, user))
    {
      NetworkJob request = new NetworkJob((byte)24);
      request.addParam(user);
      request.start(handler);
    }
  }

}
