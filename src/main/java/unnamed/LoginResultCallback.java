/*
 * Login callback that stores the profile's premium flag in HandiviMIDlet.loggedIn. It keeps the
 * newest address book backup time under setting 20, then continues the HomeController's run.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

class LoginResultCallback extends NetworkTask {
    private final HomeController owner;

    LoginResultCallback(HomeController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        UserProfile profile = (UserProfile) o;
        HandiviMIDlet.loggedIn = new Boolean(profile.premium);
        String s = AppSettings.getInstance().get((byte) 20);
        // The stored time only moves forward: a stored 500 stays when the profile reports 400.
        if (s == null || Long.parseLong(s) < profile.lastAddressbookBackup) {
            AppSettings.getInstance().put((byte) 20, String.valueOf(profile.lastAddressbookBackup));
        }
        this.owner.run();
    }
}
