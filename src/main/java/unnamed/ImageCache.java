/*
 * Static image cache kept in two stores of a StorageBackend: "images" for downloaded mugshots and
 * photos, and "c.res" for app resources fetched in bulk. open() must run first, because it creates
 * the store, which is null until then, and rebuilds both in-memory indexes from the stored
 * records. loadImage looks a key up in imageIndex, refreshes its timestamp and reads the record.
 * On a miss it downloads the image, evicts photos once the index reaches a configured size, and
 * commits a new record. preloadResources clears the resource store and downloads it again,
 * reporting progress for each item.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class ImageCache {

    /**
     * Fetched at the first configured image size. Id 40 is also the fallback mugshot.
     */
    private static final byte[] PRIMARY_RES_IDS = new byte[]{
        1,
        2,
        40,
        41,
        42,
    };
    /**
     * Fetched at the icon size. Their progress indices follow the 5 primary ones, 5 through 25.
     */
    private static final byte[] SECONDARY_RES_IDS = new byte[]{
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        20,
        21,
        22,
        23,
        24,
        25,
        26,
        27,
        28,
        29,
        30,
        31,
        32,
        17,
    };
    //maps "{A|I}<image key>|<width>x<height>" to {record id, timestamp}
    private static Hashtable imageIndex = new Hashtable();
    //resource index mapping from resource id to resource recordId in the backend
    private static Hashtable resourceIndex = new Hashtable();
    private static StorageBackend store;

    public static void open() {
        store = StorageFactory.create();

        // Each store is visited with its own reader, which fills the matching index from the
        // stored records.
        store.visitRecords("images", new CacheEntryReader());
        store.visitRecords("c.res", new IntCacheReader());
    }

    public static void clear() {
        imageIndex.clear();
        store.clearStore("images");
    }

    // drops the configured percentage of the oldest photo entries, and tells whether any went
    public static boolean evictOldest() {
        // Two passes over the keys: the first counts photo keys (prefix "I") to size the array,
        // and the second fills it.
        int count = 0;
        Enumeration keys = imageIndex.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (key.startsWith("I")) {
                count++;
            }
        }
        String[] keyArr = new String[count];
        count = 0;
        keys = imageIndex.keys();
        // The count guard stops the fill at the size found by the first pass.
        while (keys.hasMoreElements() && count < keyArr.length) {
            String key = (String) keys.nextElement();
            if (key.startsWith("I")) {
                keyArr[count++] = key;
            }
        }
        HttpUtils.sort(keyArr, new TimestampComparator());
        // The setting is a percentage, rounded up. For example, 10 photos at 25% gives ceil(2.5) =
        // 3 evictions. With no photos, toEvict is 0 and the method returns false.
        int toEvict = (int) Math.ceil(keyArr.length
                * (AppSettings.getInstance().getInt((byte) 104) / 100F));
        for (int i = 0; i < toEvict; i++) {
            long[] entry = (long[]) imageIndex.get(keyArr[i]);
            // Keys without an entry are skipped, but they still count toward toEvict and so toward
            // the result.
            if (entry != null) {
                store.deleteRecord("images", (int) entry[0]);
                imageIndex.remove(keyArr[i]);
            }
        }
        return toEvict > 0;
    }

    public static byte[] loadResource(int resourceId) {
        Integer resourceIdObj = new Integer(resourceId);

        if (resourceIndex.containsKey(resourceIdObj)) {
            Integer recordId = (Integer) resourceIndex.get(resourceIdObj);
            //tombstone entry
            int rec = recordId.intValue();
            // Record id 0 marks a resource known to be absent, so no store read is attempted.
            if (rec == 0) {
                return null;
            }
            StoreRecord record = store.openRecord("c.res", rec);
            DataInputStream dis = new DataInputStream(record.openStream());
            try {
                // A resource record holds an int id, then a long timestamp, then the payload. Both
                // header fields are skipped, and whatever remains in the stream is the image.
                dis.readInt();
                dis.readLong();
                byte[] imageData = new byte[dis.available()];
                dis.read(imageData);
                return imageData;
            } catch (IOException ioe) {
                ErrorReporter.log((byte) 2,
                        "[ImageCache] getresource error " + ioe.toString());
            }
        }
        return null;
    }

    /**
     * Returns the image for the given key from the cache, or loads it from the server.
     * Type 1 is a mugshot, type 2 a photo.
     */
    public static byte[] loadImage(HttpRequestBase network, byte[] imageId,
            int imageType, int width, int height) {
        String path = null;
        String cacheKey = null;
        byte[] imageData;
        long[] entry;
        StoreRecord record;

        // Dimensions 1 and 2 pick the session's first and second configured image sizes. Any other
        // value is used as a literal pixel size.
        width = resolveDimension(width);
        height = resolveDimension(height);
        String keyPrefix = null;
        // Only types 1 and 2 are accepted; any other type throws before the cache is touched.
        switch (imageType) {
            case 1:
                keyPrefix = "A";
                break;
            case 2:
                keyPrefix = "I";
                break;
            default:
                throw new IllegalArgumentException("Image type not supported " + imageType);

        }
        // The width and height are joined with an "x", so 12x34 and 123x4 give different keys.
        cacheKey = keyPrefix + new String(imageId) + "|"
                + width + "x" + height;
        // A hit stamps the entry with the current time, so eviction treats it as recently used.
        if (imageIndex.containsKey(cacheKey)) {
            entry = (long[]) imageIndex.get(cacheKey);
            entry[1] = System.currentTimeMillis();
            imageIndex.put(cacheKey, entry);

            //read the old image from the record and return it.
            record = store.openRecord("images",
                    (int) entry[0]);
            // If the record is missing or cannot be read, control falls through to a fresh
            // download.
            if (record != null) {
                DataInputStream dis = new DataInputStream(record.openStream());
                try {
                    // An image record holds a long timestamp, then the UTF cache key, then the
                    // image bytes. The key is skipped here.
                    dis.readLong();
                    dis.readUTF();
                    //we already have the image, returning it.
                    imageData = new byte[dis.available()];
                    dis.read(imageData);
                    return imageData;
                } catch (IOException ioe) {
                    ErrorReporter.log((byte) 2,
                            "[ImageCache] Reading image from record " + ioe.toString());
                }

            }
        }

        imageData = null;
        // The file extension follows the session's JPEG support. For example, type 2, id "ab",
        // 120x90 with JPEG gives "/media/photos/ab/120x90.jpg".
        String imageFormat = AppSession.getSession().supportsJpeg() ? ".jpg" : ".png";
        switch (imageType) {
            case 1:
                path = "/media/mugshots/" + new String(imageId) + "/" + width + "x"
                        + height + imageFormat;
                break;
            case 2:
                path = "/media/photos/" + new String(imageId) + "/" + width + "x"
                        + height + imageFormat;
                break;
            default:
                throw new IllegalArgumentException("Image type not supported " + imageType);
        }

        try {
            HttpResponse response = network.request(path, false, null);
            // Only status 200 stores and returns an image. Any other code falls through to the
            // fallback below.
            switch (response.getCode()) {
                case 200:
                    //freshly obtained image
                    byte[] img = response.getBody().toByteArray();
                    //high water mark reached
                    if (imageIndex.size() >= AppSettings.getInstance().getInt((byte) 114)) {
                        evictOldest();
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);
                    dos.writeLong(System.currentTimeMillis());
                    //save the original key with the image
                    dos.writeUTF(cacheKey);
                    dos.write(img, 0, img.length);
                    record = new StoreRecord("images", 0, baos.toByteArray());
                    // The record is written with id 0, and a TimestampCallback is given the cache
                    // key.
                    store.commitRecord(record, new TimestampCallback(cacheKey));
                    return img;
                default:
            }

        } catch (IOException ioe) {
            ErrorReporter.log((byte) 2,
                    "[ImageCache] Error loading message from network "
                    + ioe.toString());
        }
        //send the general mugshot for undefined mugshots
        if (imageType == 1) {
            // A mugshot that could not be fetched falls back to resource 40, which
            // preloadResources downloads among the primary ids.
            return loadResource(40);
        }
        return null;
    }

    public static void evictByKey(byte[] mugKey) {
        // The trailing "|" keeps mugshot "ab" from matching entries of mugshot "abc". Every cached
        // size of one mugshot is removed.
        String keyPrefix = "A" + new String(mugKey) + "|";
        Enumeration keys = imageIndex.keys();
        String key;
        long[] entry;
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            if (key.startsWith(keyPrefix)) {
                entry = (long[]) imageIndex.get(key);
                // Entries whose record id is 0 have no stored record and are left in the index.
                if (entry[0] != 0L) {
                    store.deleteRecord("images", (int) entry[0]);
                    imageIndex.remove(key);
                }
            }
        }
    }

    public static boolean preloadResources(BinaryReceiver receiver) {
        DeviceServices session = AppSession.getSession();
        int[] ids = session.getIds();
        // The server path segment joins the first two session ids with a dot, for example "3.7".
        String serverId = ids[0] + "." + ids[1];
        int imageSize = session.getImageSizes()[0];
        int iconSize = session.getIconSize();

        HttpRequestBase network = HttpFactory.create();

        //always delete the resource store records
        resourceIndex.clear();
        store.clearStore("c.res");
        String path = "http://media.app.example/appresources/" + serverId
                + '/' + imageSize + '/';

        for (int i = 0; i < PRIMARY_RES_IDS.length; i++) {
            String resPath = path + PRIMARY_RES_IDS[i] + ".png";
            try {
                HttpResponse response = network.request(resPath, false, null);

                if (response.getCode() == 200) {
                    // When the receiver returns false, the whole preload stops and returns false.
                    if (receiver.receive(response.getBody().toByteArray())) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(baos);
                        byte id = PRIMARY_RES_IDS[i];
                        // Written in the layout that loadResource skips: int id, long timestamp,
                        // then the body.
                        dos.writeInt(id);
                        dos.writeLong(System.currentTimeMillis());
                        dos.write(response.getBody().toByteArray());
                        StoreRecord record = new StoreRecord("c.res", 0, baos.toByteArray());
                        store.commitRecord(record, new IntKeyCallback(id));

                    } else {
                        //don't download all the resources if progress
                        //feedback fails.
                        return false;
                    }
                } else {
                    // Any status other than 200 ends the preload with false.
                    return false;
                }

                // Progress is the zero-based index of the resource just stored.
                receiver.reportProgress(i);
            } catch (IOException ioe) {
                ErrorReporter.log((byte) 2, ioe.toString());
                return false;
            } catch (SecurityException se) {
                // A SecurityException from the request also ends the preload with false.
                return false;
            }
        }

        path = "http://media.app.example/appresources/" + serverId + '/'
                + iconSize + '/';

        for (int i = 0; i < SECONDARY_RES_IDS.length; i++) {
            String resPath = path + SECONDARY_RES_IDS[i] + ".png";
            try {
                HttpResponse response = network.request(resPath, false, null);

                if (response.getCode() == 200) {
                    if (receiver.receive(response.getBody().toByteArray())) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(baos);
                        byte id = SECONDARY_RES_IDS[i];
                        dos.writeInt(id);
                        dos.writeLong(System.currentTimeMillis());
                        dos.write(response.getBody().toByteArray());
                        StoreRecord record = new StoreRecord("c.res", 0, baos.toByteArray());
                        store.commitRecord(record, new IntKeyCallback(id));

                    } else {
                        //don't download all the resources if progress
                        //feedback fails.
                        return false;
                    }
                } else {
                    return false;
                }

                // Progress is offset by the primary count, so indices run 0 to 25 without a gap.
                receiver.reportProgress(i + PRIMARY_RES_IDS.length);
            } catch (IOException ioe) {
                ErrorReporter.log((byte) 2, ioe.toString());
                return false;
            }
        }

        return true;
    }

    public static int countResources() {
        // 5 + 21 = 26, one more than the highest progress index reported.
        return PRIMARY_RES_IDS.length + SECONDARY_RES_IDS.length;
    }

    private static int resolveDimension(int dim) {
        int[] counts = AppSession.getSession().getImageSizes();

        switch (dim) {
            case 1:
                return counts[0];
            case 2:
                return counts[1];
            default:
                return dim;
        }
    }

    /**
     * Both getters return the shared tables themselves, so changes made by callers affect the
     * cache.
     */
    static Hashtable getImageIndex() {
        return imageIndex;
    }

    static Hashtable getResourceIndex() {
        return resourceIndex;
    }
}
