package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Jobs go through NetworkManager's queue, on its thread, to the server at the API host; a job
 * queued from a listener (on the queue thread) runs too.
 */
public class NetworkQueueTest {

    /** Records each settings result; the first one queues one more job. */
    static class Listener extends TaskListener {
        final Vector results = new Vector();

        public synchronized void execute(Object result) {
            results.addElement(((Hashtable) result).get(new Byte((byte) 110)) + "@" + Thread.currentThread().getName());
            if (results.size() == 1) {
                new NetworkJob((byte) 23).start(this);
            }
            notifyAll();
        }

        public void onShow() {
        }

        public void handleError(Exception e) {
            throw new AssertionError(e);
        }

        public void runRequest(NetworkJob job) {
        }

        public void onBack() {
        }

        public void showNoCredits(NetworkJob job) {
        }
    }

    @Test
    public void jobsRunInTurnOnTheQueue() throws Exception {
        final RecordStoreManager rms = new MemoryRecordStoreManager();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[] { MicroEmulator.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getRecordStoreManager") ? rms : null;
                    }
                }));
        HttpServer http = server.HandiviServer.start(0);
        System.setProperty(NetworkManager.HOST_PROPERTY, "127.0.0.1:" + http.getAddress().getPort());
        server.HandiviServer.setLatestVersion("0.9");
        try {
            Listener listener = new Listener();
            new NetworkJob((byte) 23).start(listener);
            new NetworkJob((byte) 23).start(listener);
            synchronized (listener) {
                long end = System.currentTimeMillis() + 10000;
                while (listener.results.size() < 3 && System.currentTimeMillis() < end) {
                    listener.wait(500);
                }
            }
            assertEquals(3, listener.results.size());
            assertEquals("0.9@Network Queue", listener.results.elementAt(2));
            assertEquals("http://media.app.example/a.png", NetworkManager.buildUrl("http://media.app.example/a.png", false));
        } finally {
            http.stop(0);
        }
    }
}
