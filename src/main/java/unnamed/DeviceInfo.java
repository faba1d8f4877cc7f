/*
 * Implements the device services interface on top of MIDP system properties, the running MIDlet
 * and the screen canvas. Most methods read a property or the screen width and map it to a value.
 * Cell id and JPEG support are looked up once and kept in static fields shared by all instances.
 * getPhotoSizes filters, sorts and parses the camera's snapshot encodings into label/encoding
 * pairs, and getSystemInfo gathers device properties into one table.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class DeviceInfo implements DeviceServices {

	/**
	 * Null when no MIDlet instance exists yet; getAppProperty then returns null.
	 */
	private MIDlet midlet = HandiviMIDlet.instance;
	/**
	 * Cached after the first property that yields a value. If none does it stays null, and the
	 * lookup repeats on every call.
	 */
	private static String cellId = null;
	
	public String getAppProperty(String name) {
		String value = null;
		if (midlet != null) {
			value = midlet.getAppProperty(name);
		}
		return value;
	}

	public Vector getPhotoSizes() {
		Vector result = new Vector();
		// The first entry is always a "Default" label with a null encoding, so the list is never
		// empty.
		result.addElement(new String[] { "Default", null });
		String encodings = System.getProperty("video.snapshot.encodings");
		if (encodings == null) {
			return result;
		}
		
		// Encodings are separated by spaces. Entries without any digit cannot carry a size, so
		// they are set to null instead of removed, and the array length stays fixed.
		String[] parts = TextUtil.split(encodings, ' ');
		for (int id=0; id<parts.length; id++) {
			String part = parts[id];
			boolean hasDigit = false;
			for (int pos=0; pos<part.length(); pos++) {
				if (Character.isDigit(part.charAt(pos))) {
					hasDigit = true;
					break;
				}
			}
			if (!hasDigit) {
				parts[id] = null;
			}
		}
		// The null entries are passed to the sort along with the rest and are only skipped
		// afterwards.
		ShellSorter.sort(parts, new ResolutionComparator(this));
		for (int i=0; i<parts.length; i++) {
			if (parts[i] == null) {
				continue;
			}
			String part = parts[i];
			String[] size = parseSnapshotSize(part);
			if (size != null) {
				// Each kept entry becomes a label such as "640x480" paired with the raw encoding
				// string.
				result.addElement(new String[] { size[0] + "x" + size[1], part});
			}
		}
		
		return result;
	}
	
	/**
	 * Extracts width and height from an encoding like "encoding=jpeg&width=640&height=480". The
	 * width must be followed by '&', while the height may end the string. Either value above 1280
	 * returns null, so that encoding is left out.
	 */
	private String[] parseSnapshotSize(String encoding) {
		if (encoding == null) return null;
		int start = encoding.indexOf("width=");
		if (start == -1) return null;
		int end = encoding.indexOf('&', start);
		if (end == -1) return null;
		String width = encoding.substring(start + 6, end);
		if (Integer.parseInt(width) > 1280) return null;
		start = encoding.indexOf("height=");
		if (start == -1) return null;
		end = encoding.indexOf('&', start);
		if (end == -1) {
			end = encoding.length();
		}
		String height = encoding.substring(start + 7, end);
		if (Integer.parseInt(height) > 1280) return null;
		return new String[] { width, height };
	}
	
	public int[] getIntArray() {
		return new int[] { 0, 9, 1};
	}
	
	public int[] getIds() {
		return new int[] { 0, 2 };
	}
	
	public int getCount() {
		return 5;
	}

	/**
	 * Icon edge in pixels, chosen by screen width: up to 150 gives 16, up to 400 gives 24 and
	 * anything wider gives 32. For example, a 240-pixel screen gets 24.
	 */
	public int getIconSize() {
		int width = getScreenSize()[0];
		if (width <= 150) {
			return 16;
		}
		if (width <= 400) {
			return 24;
		}
		return 32;
	}

	/**
	 * Uses the same width bands as getIconSize, each returning a pair of image sizes.
	 */
	public int[] getImageSizes() {
		int width = getScreenSize()[0];
		if (width <= 150) {
			return new int[] { 24, 48 };
		}
		if (width <= 400) {
			return new int[] { 32, 48 };
		}
		return new int[] { 48, 64 };
	}

	public String getCellId() {
		String cid = cellId;
		if (cid == null) {
			// Property names are tried in this order, and the first non-null value wins.
			String[] props = { "Cell-ID", "com.nokia.mid.cellid", "com.sonyericsson.net.cellid", "CellID", "phone.cid", "Cell ID", "cellID", "cellid" };
			for (int i=0; i<props.length; i++) {
				String temp = System.getProperty(props[i]);
				if (temp != null) {
					cid = temp;
					cellId = cid;
					break;
				}
			}
		}
		
		return cid;
	}

	private static Boolean imageReady = null;
	
	/**
	 * Nearest-neighbour scaling: each destination pixel is clipped to 1x1, and the whole source is
	 * drawn offset so the sampled source pixel lands there. With h of -1 the height follows the
	 * aspect ratio; for example, a 200x100 source scaled to w 50 gets h 25.
	 */
	public Object scaleImage(Object src, int w, int h) {
		Image img = (Image) src;
        int width = img.getWidth();
        int height = img.getHeight();
        
        if (h == -1) h = w * height / width; 
        Image scaled = Image.createImage(w, h);

        Graphics graphics = scaled.getGraphics();
        
        for (int y=0; y<h; y++) {
            for (int x=0; x<w; x++) {
                graphics.setClip(x, y, 1, 1);
                graphics.drawImage(img, x - x * width / w, y - y * height / h, Graphics.LEFT | Graphics.TOP);
            }
        }
        
        // Copies the mutable drawing buffer into an immutable image.
        return Image.createImage(scaled);
	}

	public Hashtable getSystemInfo() {
		Hashtable table = new Hashtable();
		addProperty(table, "platform", "microedition.platform");
		addProperty(table, "encoding", "microedition.encoding");
		addProperty(table, "configuration", "microedition.configuration");
		addProperty(table, "profiles", "microedition.profiles");
		addProperty(table, "locale", "microedition.locale");
		addProperty(table, "mmapi_version", "microedition.media.version");
		addProperty(table, "supports_recording", "supports.recording");
		addProperty(table, "streamable_contents", "streamable.contents");
		addProperty(table, "supports_mixing", "supports.mixing");
		addProperty(table, "supports_audio_capture", "supports.audio.capture");
		addProperty(table, "audio_encodings", "audio.encodings");
		addProperty(table, "supports_video_capture", "supports.video.capture");
		addProperty(table, "video_encodings", "video.encodings");
		addProperty(table, "video_snapshot_encodings", "video.snapshot.encodings");
		// Resolution, memory figures and PIM support are always present, while the properties
		// above are added only when the device defines them.
		table.put("resolution", getScreenSize()[0] + "x" + getScreenSize()[1]);
		table.put("total_memory", String.valueOf(Runtime.getRuntime().totalMemory()));
		table.put("free_memory", String.valueOf(Runtime.getRuntime().freeMemory()));
		table.put("supports_pim", String.valueOf(supportsPim()));
		return table;
	}
	
	private void addProperty(Hashtable table, String key, String name) {
		String val = System.getProperty(name);
		if (val != null) {
			table.put(key, val);
		}
	}
	
	public void showWaitDialog(String description, boolean cancellable) {
		AlertScreen dialog = new AlertScreen("Working", "Please wait...", (byte) 1, cancellable);
    	// Only a cancellable dialog gets a handler for event 2, built from the description.
    	if (cancellable) {
    		dialog.setHandler(2, new CancelJobTask(this, description));
    	}
    	dialog.show();
	}

	public boolean supportsJpeg() {
		// Probes once by decoding a bundled JPEG resource, and caches the outcome in the static
		// field for later calls.
		if (imageReady == null) {
			try {
				Image.createImage("/test.jpg");
				imageReady = new Boolean(true);
				return true;
			} catch (IOException e) {
			}
			imageReady = new Boolean(false);
			return false;
		}
		return imageReady.booleanValue();
	}

	public void initStorage() {
        // The schema check runs first, before the image and buddy-list caches are opened.
        StorageFactory.create().checkSchemaVersion();
        ImageCache.open();
        BuddyListCache.initialize();
	}

	public boolean supportsPim() {
		return System.getProperty("microedition.pim.version") != null;
	}
	
	public void importContacts(String pattern, ContactHandler callback) {
		new ContactsBridge().importContacts(pattern, callback);
	}

	public void exportContacts(JsonArray contacts) {
		new ContactsBridge().exportContacts(contacts);
	}

	public int[] getScreenSize() {
		int[] values = new int[2];
		values[0] = ScreenCanvas.getScreenWidth();
		values[1] = ScreenCanvas.getScreenHeight();
		return values;
	}

	/**
	 * Static bridge so other code in the package can reach the private parser.
	 */
	static String[] parseSize(DeviceInfo info, String encoding) {
		return info.parseSnapshotSize(encoding);
	}

}
