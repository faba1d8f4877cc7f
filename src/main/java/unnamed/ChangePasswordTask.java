package unnamed;

class ChangePasswordTask extends ValueRunnable
{
  private final AccountController context;

  ChangePasswordTask(AccountController birthdate)
  {
    this.context = birthdate;
  }

  public void run()
  {
    // Expects at least three fields: old password, new password and confirmation.
    String[] data = (String[])getValue();
    for (int i = 0; i < data.length; i++)
    {
      if (data[i].equals(""))
      {
                           MessageDialogs.showMessage("Required field", "You need to fill all fields");
        return;
      }
    }
    for (int i = 0; i < data.length; i++)
    {
      // The 6-character minimum is applied to every field, the old password too.
      if (data[i].length() < 6)
      {
                           MessageDialogs.showMessage("Oops...", "Password must have at least 6 characters");
        return;
      }
    }
    if (!data[1].equals(data[2]))
    {
                           MessageDialogs.showMessage("Oops...", "Password and confirmation do not match");
      return;
    }
        ChangePasswordCallback callback = new ChangePasswordCallback(this);
        NetworkJob request = new NetworkJob((byte)30);
    // Only the first two fields are sent, since the confirmation is checked locally.
    request.addParam(data[0]);
    request.addParam(data[1]);
    request.start(callback);
  }
}
