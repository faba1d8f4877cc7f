package unnamed;

import java.util.Date;

public class BirthdateScreen
    extends BaseScreen2
{
  private AccountForm birthdateRecord;
  private UserProfile profile;
  private ValueRunnable firstHandler = new SubmitRequestTask(this);
  private ValueRunnable secondHandler = new InitTask(this);
  private ValueRunnable thirdHandler = new ChangePasswordTask(this);
  private ValueRunnable fourthHandler = new LoadTask(this);
  private ValueRunnable fifthHandler = new ProfileTask(this);

  public void run()
  {
    UpdateResultHandler handler = new UpdateResultHandler(this);
    NetworkJob job = new NetworkJob( (byte) 14);
    job.addParam(null);
    job.start(handler);
  }

  private boolean isBirthdateValid(UserProfile profile)
  {
    Date birthdate = profile.getBirthdate();
    if (birthdate == null) {
      return true;
    }
    long now = System.currentTimeMillis();
    long beforeMinimumAge = now - 3153600000000L; // 100 years
    long time = birthdate.getTime();
    if ( (time <= now) && (time >= beforeMinimumAge)) {
      return true;
    }
    MessageDialogs.showMessage("Oops...", "Your birthdate seems wrong, can you check it?");
    return false;
  }

  static UserProfile setProfile(BirthdateScreen screen, UserProfile profile)
  {
    screen.profile = profile;
    return profile;
  }

  static AccountForm setAccountForm(BirthdateScreen screen, AccountForm form)
  {
    screen.birthdateRecord = form;
    return form;
  }

  static UserProfile getProfile(BirthdateScreen screen)
  {
    return screen.profile;
  }

  static ValueRunnable getHandler(BirthdateScreen screen)
  {
    return screen.returnHandler;
  }

  static AccountForm getAccountForm(BirthdateScreen screen)
  {
    return screen.birthdateRecord;
  }

  static ValueRunnable getFirstHandler(BirthdateScreen screen)
  {
    return screen.firstHandler;
  }

  static ValueRunnable getSecondHandler(BirthdateScreen screen)
  {
    return screen.secondHandler;
  }

  static ValueRunnable getThirdHandler(BirthdateScreen screen)
  {
    return screen.thirdHandler;
  }

  static ValueRunnable getFourthHandler(BirthdateScreen screen)
  {
    return screen.fourthHandler;
  }

  static ValueRunnable getFifthHandler(BirthdateScreen screen)
  {
    return screen.fifthHandler;
  }

  static boolean validateBirthdate(BirthdateScreen screen, UserProfile profile)
  {
    return screen.isBirthdateValid(profile);
  }

  static boolean validateProfile(BirthdateScreen screen, UserProfile profile)
  {
    return validateBirthdate(screen, profile);
  }

  static AccountForm setBirthdateRecord(BirthdateScreen screen, AccountForm form)
  {
    return setAccountForm(screen, form);
  }

  static AccountForm getBirthdateRecord(BirthdateScreen screen)
  {
    return getAccountForm(screen);
  }

  static ValueRunnable getInitialHandler(BirthdateScreen screen)
  {
    return getHandler(screen);
  }
}
