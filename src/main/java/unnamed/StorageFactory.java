package unnamed;

public class StorageFactory {
    private static Class implClass = null;

    /**
     * The storage class is chosen on the first call and cached; every call returns a new instance.
     * MIDP present selects RecordStorage; otherwise an HTTP client selects J2SE storage. Null if neither
     * loads or instantiation fails.
     */
    public static StorageBackend create() {
        try {
            if (implClass != null) {
                return (StorageBackend) implClass.newInstance();
            }

            Class.forName("javax.microedition.midlet.MIDlet");
            implClass = Class.forName("unnamed.RecordStorage");
            // Recurses once to instantiate the class just cached.
            return create();
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("org.apache.http.client.HttpClient");
                implClass = Class.forName("com.zaltarel.handivi.api.storage.impl.J2SEStorage");
                return create();
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
                return null;
            }
        } catch (InstantiationException e) {
            ErrorReporter.log((byte) 2, e.toString());
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            ErrorReporter.log((byte) 2, e.toString());
            e.printStackTrace();
            return null;
        }
    }
}
