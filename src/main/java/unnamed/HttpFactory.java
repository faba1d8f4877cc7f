/*
 * Picks an HttpRequestBase implementation once by probing which platform classes load, caches that
 * class, and returns a new instance on every call. The MIDP HttpConnection is tried before the
 * Apache HttpClient. The result is null if neither probe succeeds or instantiation fails.
 */
package unnamed;

public class HttpFactory {
	private static Class implClass = null;
	
	public static HttpRequestBase create() { 
		try {
			if (implClass != null) {
				return (HttpRequestBase)implClass.newInstance();
			}			
			try {
                                Class.forName("javax.microedition.io.HttpConnection");
                                implClass = Class.forName("unnamed.HttpClient");
                                // Recursion runs at most once per branch: implClass is now set, so
                                // the first branch does the instantiating.
                                return create();
			} catch (ClassNotFoundException x) {
                            // not a MIDP platform, try J2SE
			}
		    try {
		    	Class.forName("org.apache.http.client.HttpClient");
		    	implClass = Class.forName("com.zaltarel.handivi.api.networking.impl.J2SEHttpRequest");
		        return create();
		    } catch (ClassNotFoundException x) {
		    	x.printStackTrace();
		    }
		    return null;
		} catch (InstantiationException e) {
			ErrorReporter.log((byte)2,e.toString());
			e.printStackTrace();
	} catch (IllegalAccessException e) {
			ErrorReporter.log((byte)2,e.toString());
			e.printStackTrace();
		}
		return null;
	}
}
