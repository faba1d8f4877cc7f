/*
 * Handles the result of loading the user's own profile. On success it stores the profile on the
 * controller, builds an account form from it, connects the form's six handler slots to the
 * controller's handlers and shows the form. On failure it shows a message asking the user to try
 * again. The form is stored first because every setHandler call reads it back from the controller.
 */
package unnamed;

class OwnProfileCallback extends NetworkTask
{
  private final AccountController context;

  OwnProfileCallback(AccountController birthdate)
  {
    this.context = birthdate;
  }

  public void onSuccess(Object data)
  {
    // The data must be a UserProfile; any other type fails the cast before a form is built.
    AccountController.setProfile(this.context, (UserProfile)data);

    AccountController.setAccountForm(this.context, new AccountForm(AccountController.getProfile(this.context)));

    AccountController.getAccountForm(this.context).setHandler(1, AccountController.getReturnHandler(this.context));
    AccountController.getAccountForm(this.context).setHandler(2, AccountController.getSaveProfileHandler(this.context));
    AccountController.getAccountForm(this.context).setHandler(3, AccountController.getCapturePhotoHandler(this.context));
    AccountController.getAccountForm(this.context).setHandler(4, AccountController.getChangePasswordHandler(this.context));
    AccountController.getAccountForm(this.context).setHandler(5, AccountController.getBackupHandler(this.context));
    AccountController.getAccountForm(this.context).setHandler(6, AccountController.getRestoreHandler(this.context));

    AccountController.getAccountForm(this.context).show();
  }

  public void onFailure()
  {
    MessageDialogs.showMessage("Oops...", "An error occurred, can you please try again?");
  }
}
