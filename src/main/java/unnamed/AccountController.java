/*
 * Backs the account screen: run starts a network job whose callback receives this controller, and
 * five handler tasks are each built with this controller when it is created. The static methods
 * take a controller as their first argument and read or write its profile and form, return its
 * handlers, or run its checks, so code holding a controller reference can reach its private state.
 * Profile validation consists only of the birthdate check, which shows a dialog when it fails.
 */
package unnamed;

import java.util.Date;

public class AccountController
    extends Controller
{
  private AccountForm accountForm;
  private UserProfile profile;
  /**
   * Each handler task is constructed once per controller and is handed this controller.
   */
  private ValueRunnable saveProfileHandler = new SaveProfileTask(this);
  private ValueRunnable capturePhotoHandler = new AccountPhotoTask(this);
  private ValueRunnable changePasswordHandler = new ChangePasswordTask(this);
  private ValueRunnable backupHandler = new BackupAddressBookTask(this);
  private ValueRunnable restoreHandler = new RestoreAddressBookTask(this);

  public void run()
  {
    OwnProfileCallback handler = new OwnProfileCallback(this);
    // The job carries a byte code and one null parameter, and OwnProfileCallback, built with this
    // controller, handles its result.
    NetworkJob job = new NetworkJob( (byte) 14);
    job.addParam(null);
    job.start(handler);
  }

  private boolean isBirthdateValid(UserProfile profile)
  {
    Date birthdate = profile.getBirthdate();
    // A missing birthdate counts as valid, so a profile without one passes validation.
    if (birthdate == null) {
      return true;
    }
    long now = System.currentTimeMillis();
    // The span is 100 × 365 days × 86,400,000 ms, so leap days are ignored and the bound falls
    // about 24 days later than a calendar century ago.
    long beforeMinimumAge = now - 3153600000000L; // 100 years
    long time = birthdate.getTime();
    // Both ends are inclusive: a birthdate of exactly now or exactly the bound passes, while a
    // future date fails and shows the dialog.
    if ( (time <= now) && (time >= beforeMinimumAge)) {
      return true;
    }
    MessageDialogs.showMessage("Oops...", "Your birthdate seems wrong, can you check it?");
    return false;
  }

  /**
   * The setter returns the value it stored, so a caller can assign and use it in one expression.
   */
  static UserProfile setProfile(AccountController screen, UserProfile profile)
  {
    screen.profile = profile;
    return profile;
  }

  static AccountForm setAccountForm(AccountController screen, AccountForm form)
  {
    screen.accountForm = form;
    return form;
  }

  static UserProfile getProfile(AccountController screen)
  {
    return screen.profile;
  }

  /**
   * returnHandler is inherited from Controller rather than declared here.
   */
  static ValueRunnable getReturnHandler(AccountController screen)
  {
    return screen.returnHandler;
  }

  static AccountForm getAccountForm(AccountController screen)
  {
    return screen.accountForm;
  }

  static ValueRunnable getSaveProfileHandler(AccountController screen)
  {
    return screen.saveProfileHandler;
  }

  static ValueRunnable getCapturePhotoHandler(AccountController screen)
  {
    return screen.capturePhotoHandler;
  }

  static ValueRunnable getChangePasswordHandler(AccountController screen)
  {
    return screen.changePasswordHandler;
  }

  static ValueRunnable getBackupHandler(AccountController screen)
  {
    return screen.backupHandler;
  }

  static ValueRunnable getRestoreHandler(AccountController screen)
  {
    return screen.restoreHandler;
  }

  static boolean validateBirthdate(AccountController screen, UserProfile profile)
  {
    return screen.isBirthdateValid(profile);
  }

  static boolean validateProfile(AccountController screen, UserProfile profile)
  {
    return validateBirthdate(screen, profile);
  }
}
