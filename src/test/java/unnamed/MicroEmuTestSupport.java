package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts MicroEmulator's runtime once per JVM with no window, as org.microemu.app.Headless does
 * (a NoUi display component), on a resizable 240x320 device with an in-memory record store, and
 * runs a small MIDlet loaded by the system class loader, so tests share the app's statics. After
 * start(), lcdui Image/Font/Graphics work, Constants.display and Constants.midlet are set, and
 * RMS works.
 */
public final class MicroEmuTestSupport {
    /**
     * Set only once; while non-null, start() returns it and ignores the MIDlet class it is given.
     */
    private static Display display;
    /** The last URL the app asked the platform to open (MIDlet.platformRequest). */
    public static volatile String platformRequest;
    /**
     * Lock shared by start() and startApp, and the monitor startApp notifies.
     */
    private static final Object started = new Object();

    /** The MIDlet the runtime starts; it only publishes its Display. */
    public static class TestMIDlet extends MIDlet {
        protected void startApp() {
            // Runs on the runtime's thread; notifyAll wakes start() waiting below.
            synchronized (started) {
                display = Display.getDisplay(this);
                Constants.display = display;
                Constants.midlet = this;
                started.notifyAll();
            }
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean unconditional) {
        }
    }

    private MicroEmuTestSupport() {
    }

    public static Display start() {
        return start(TestMIDlet.class.getName());
    }

    /** Starts the runtime with the given MIDlet class, which sets Constants.display in startApp. */
    public static Display start(String midletClass) {
        synchronized (started) {
            if (display != null) {
                return display;
            }
            EmulatorContext context = new EmulatorContext() {
                private final DisplayComponent component = new NoUiDisplayComponent();
                private final InputMethod inputMethod = new J2SEInputMethod();
                private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
                private final FontManager fontManager = new J2SEFontManager();

                public DisplayComponent getDisplayComponent() {
                    return component;
                }

                public InputMethod getDeviceInputMethod() {
                    return inputMethod;
                }

                public DeviceDisplay getDeviceDisplay() {
                    return deviceDisplay;
                }

                public FontManager getDeviceFontManager() {
                    return fontManager;
                }

                public InputStream getResourceAsStream(String name) {
                    return MicroEmuTestSupport.class.getResourceAsStream(name);
                }

                public boolean platformRequest(String url) {
                    platformRequest = url;
                    // Only records the URL; false tells the platform the MIDlet need not exit
                    // first.
                    return false;
                }
            };
            Common common = new Common(context);
            List params = new ArrayList();
            // The system class loader lets the MIDlet and the tests share the app's statics.
            params.add("--usesystemclassloader");
            // Record stores live in memory, so each JVM starts with none.
            params.add("--rms");
            params.add("memory");
            params.add("--resizableDevice");
            params.add("240");
            params.add("320");
            params.add(midletClass);
            common.initParams(params, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
            common.initMIDlet(true);
            try {
                // Waits up to 20 s; wait() releases the lock so startApp can enter, and
                // Constants.display is polled because a MIDlet other than TestMIDlet does not
                // notify.
                long end = System.currentTimeMillis() + 20000;
                while (Constants.display == null && System.currentTimeMillis() < end) {
                    started.wait(50);
                }
                display = Constants.display;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            if (display == null) {
                throw new IllegalStateException("MicroEmulator did not start the MIDlet");
            }
            return display;
        }
    }
}
