package unnamed;

import java.util.Date;

public class AccountController
    extends BaseScreen2
{
  private AccountForm birthdateRecord;
  private UserProfile profile;
  private ValueRunnable firstHandler = new SaveProfileTask(this);
  private ValueRunnable secondHandler = new InitTask(this);
  private ValueRunnable thirdHandler = new ChangePasswordTask(this);
  private ValueRunnable fourthHandler = new BackupAddressBookTask(this);
  private ValueRunnable fifthHandler = new RestoreAddressBookTask(this);

  public void run()
  {
    OwnProfileCallback handler = new OwnProfileCallback(this);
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

  static UserProfile setProfile(AccountController screen, UserProfile profile)
  {
    screen.profile = profile;
    return profile;
  }

  static AccountForm setAccountForm(AccountController screen, AccountForm form)
  {
    screen.birthdateRecord = form;
    return form;
  }

  static UserProfile getProfile(AccountController screen)
  {
    return screen.profile;
  }

  static ValueRunnable getHandler(AccountController screen)
  {
    return screen.returnHandler;
  }

  static AccountForm getAccountForm(AccountController screen)
  {
    return screen.birthdateRecord;
  }

  static ValueRunnable getFirstHandler(AccountController screen)
  {
    return screen.firstHandler;
  }

  static ValueRunnable getSecondHandler(AccountController screen)
  {
    return screen.secondHandler;
  }

  static ValueRunnable getThirdHandler(AccountController screen)
  {
    return screen.thirdHandler;
  }

  static ValueRunnable getFourthHandler(AccountController screen)
  {
    return screen.fourthHandler;
  }

  static ValueRunnable getFifthHandler(AccountController screen)
  {
    return screen.fifthHandler;
  }

  static boolean validateBirthdate(AccountController screen, UserProfile profile)
  {
    return screen.isBirthdateValid(profile);
  }

  static boolean validateProfile(AccountController screen, UserProfile profile)
  {
    return validateBirthdate(screen, profile);
  }

  static AccountForm setBirthdateRecord(AccountController screen, AccountForm form)
  {
    return setAccountForm(screen, form);
  }

  static AccountForm getBirthdateRecord(AccountController screen)
  {
    return getAccountForm(screen);
  }

  static ValueRunnable getInitialHandler(AccountController screen)
  {
    return getHandler(screen);
  }
}
