package unnamed;

/**
 * Holds the one DeviceServices of the app: the device facts and services of DeviceInfo. Built on
 * first use, since DeviceInfo takes the MIDlet instance when it is created.
 */
public class AppSession {
    private static DeviceServices session;

    /**
     * Synchronized so that two threads asking first cannot build two DeviceInfo objects.
     */
    public static synchronized DeviceServices getSession() {
        if (session == null) {
            session = new DeviceInfo();
        }
        return session;
    }

    public static DeviceServices getInstance() {
        return getSession();
    }
}
