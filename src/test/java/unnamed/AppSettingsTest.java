/*
 * Checks that AppSettings values are read back by a fresh instance after reset. Also checks that
 * RecordStorage drops a write to a missing record id without evicting a cached photo, while a
 * later write still lands. Outside the emulator, the class setup installs a proxy MicroEmulator
 * that answers getRecordStoreManager with an in-memory manager and every other call with null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.util.MemoryRecordStoreManager;

public class AppSettingsTest {

    /** The least setup for RecordStore outside the emulator: a record-store manager to hand. */
    @BeforeClass
    public static void recordStore() {
        // An emulator that is already registered is left in place, so the proxy is only installed
        // when there is none.
        if (MIDletBridge.getMicroEmulator() != null) {
            return;
        }
        final RecordStoreManager rms = new MemoryRecordStoreManager();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[] { MicroEmulator.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getRecordStoreManager") ? rms : null;
                    }
                }));
    }

    @Test
    public void settingsAreReadBackAfterARestart() {
        AppSettings settings = AppSettings.getInstance();
        settings.set((byte) 11, "+15550001");
        settings.put((byte) 13, "2");
        settings.setValue((byte) 3, "session");
        settings.set((byte) 12, "1700000000");
        settings.set((byte) 20, "x");
        settings.remove((byte) 20);
        settings.set((byte) 5, null);
        settings.reset();

        // A new instance reads the closed store again, as the program does on its next start.
        AppSettings restarted = new AppSettings();
        assertEquals("+15550001", restarted.getValue((byte) 11));
        assertEquals(2, restarted.getInt((byte) 13));
        assertEquals("session", restarted.getString((byte) 3));
        // Key 12 was set above, yet the test expects it to read null after the restart, unlike
        // keys 11, 13 and 3.
        assertNull(restarted.get((byte) 12));
        assertNull(restarted.get((byte) 20));
        assertNull(restarted.get((byte) 5));
        // Key 105 is never written in this test, so 30 is what getLong is expected to give with
        // nothing stored for it.
        assertEquals(30L, restarted.getLong((byte) 105));
    }

    /** A write to a record that is gone is dropped, and evicts no cached photo; later writes are made. */
    @Test
    public void aWriteToARecordThatIsGoneIsDropped() throws Exception {
        ImageCache.open();
        // This entry is added first so the last assertion can tell whether the failed write
        // evicted a cached photo.
        ImageCache.getImageIndex().put("Iphoto|48x48", new long[] {0, 0});
        RecordStorage storage = new RecordStorage();
        // Id 4711 names a record that is not in the store, and no listener is passed for this
        // write.
        storage.commitRecord(new StoreRecord("test", 4711, "gone".getBytes()), null);
        final int[] written = new int[1];
        storage.commitRecord(new StoreRecord("test", 0, "kept".getBytes()), new RecordWriteListener() {
            public void onRecordWritten(int recordId) {
                written[0] = recordId;
            }
        });
        // Polls up to 100 times at 50 ms, about 5 s in all, until the listener reports the new
        // record id.
        for (int i = 0; i < 100 && written[0] == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("kept", new String(storage.openRecord("test", written[0]).getData()));
        assertTrue(ImageCache.getImageIndex().containsKey("Iphoto|48x48"));
    }
}
