package unnamed;

/**
 * Holds the one SessionData of the app: the device facts and services of DeviceInfo. Built on
 * first use, since DeviceInfo takes the MIDlet instance when it is created.
 */
public class AppSession {
    private static SessionData session;

    public static synchronized SessionData getSession() {
        if (session == null) {
            session = new DeviceInfo();
        }
        return session;
    }

    public static SessionData getInstance() {
        return getSession();
    }
}
