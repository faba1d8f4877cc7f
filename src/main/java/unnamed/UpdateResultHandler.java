package unnamed;

class UpdateResultHandler extends NetworkTask
{
  private final BirthdateScreen context;

  UpdateResultHandler(BirthdateScreen birthdate)
  {
    this.context = birthdate;
  }

  /**
   * Stores the received profile, builds the account form from it and wires handlers to slots 1 to
   * 6.
   */
  public void onSuccess(Object data)
  {
    BirthdateScreen.setProfile(this.context, (UserProfile)data);

    BirthdateScreen.setBirthdateRecord(this.context, new AccountForm(BirthdateScreen.getProfile(this.context)));

    BirthdateScreen.getBirthdateRecord(this.context).setHandler(1, BirthdateScreen.getInitialHandler(this.context));
    BirthdateScreen.getBirthdateRecord(this.context).setHandler(2, BirthdateScreen.getFirstHandler(this.context));
    BirthdateScreen.getBirthdateRecord(this.context).setHandler(3, BirthdateScreen.getSecondHandler(this.context));
    BirthdateScreen.getBirthdateRecord(this.context).setHandler(4, BirthdateScreen.getThirdHandler(this.context));
    BirthdateScreen.getBirthdateRecord(this.context).setHandler(5, BirthdateScreen.getFourthHandler(this.context));
    BirthdateScreen.getBirthdateRecord(this.context).setHandler(6, BirthdateScreen.getFifthHandler(this.context));

    // Shown only after all six handlers are set.
    BirthdateScreen.getBirthdateRecord(this.context).show();
  }

  /**
   * Shows a generic retry message.
   */
  public void onFailure()
  {
    MessageDialogs.showMessage("Oops...", "An error occurred, can you please try again?");
  }
}
