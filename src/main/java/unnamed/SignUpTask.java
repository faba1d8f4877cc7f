/*
 * Checks the sign-up fields taken from the task's value, and if they pass, sends the phone number
 * and password as network job 31, whose answer goes to a SignUpCallback. Each failed check shows
 * its own message and returns before any request is made.
 */
package unnamed;

class SignUpTask extends ValueRunnable
{
  private final AuthController context;

  SignUpTask(AuthController auth)
  {
    this.context = auth;
  }

  public void run()
  {
    // Expects phone number, password and confirmation.
    String[] data = (String[])getValue();
    if ((data[0].equals("")) || (data[1].equals("")) || (data[2].equals("")))
    {
                MessageDialogs.showMessage("Required field", "You need to fill all fields");
      return;
    }
    // Only the password and its confirmation are length-checked.
    if ((data[1].length() < 6) || (data[2].length() < 6))
    {
                MessageDialogs.showMessage("Oops...", "Password must have at least 6 characters");
      return;
    }
    // Two equal-length values such as "abc123" and "abc124" pass the length check but fail here.
    if (!data[1].equals(data[2]))
    {
                MessageDialogs.showMessage("Oops...", "Password and confirmation do not match");
      return;
    }
    SignUpCallback callback = new SignUpCallback(this);
        NetworkJob request = new NetworkJob((byte)31);
    request.addParam(data[0]);
    // The confirmation in data[2] is only compared locally and is not sent.
    request.addParam(data[1]);
    request.start(callback);
  }
}
