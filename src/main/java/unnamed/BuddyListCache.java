/*
 * Caches friends in the "buddies" record store and indexes them with a static table that maps each
 * id string to its record index. initialize must run first, because the other methods use the
 * recordStore it sets. refreshFromServer writes each friend as UTF id, UTF name and int
 * notification, and readBuddy reads them back in that order. expireIfStale and clear wipe both the
 * table and the store. expireIfStale also drops the sync settings, so the next refresh fetches
 * again.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class BuddyListCache {
    /**
     * Shared by every caller, because it is static. Keys are id bytes turned into a String, and
     * values are Integer record indexes.
     */
    private static Hashtable entries = new Hashtable();
    private static StorageBackend recordStore;

    public static void initialize() {
        recordStore = StorageFactory.create();
        recordStore.visitRecords("buddies", new IndexReader());
    }

    public static void clear() {
        entries.clear();
        recordStore.clearStore("buddies");
    }

    /**
     * Staleness follows the store's last modified time. For example, last modified at 1,000,000 ms
     * goes stale once now passes 4,600,000 ms.
     */
    public static void expireIfStale() {
        long lastSync = recordStore.getLastModified("buddies");
        // the cache is kept for one hour
        if (System.currentTimeMillis() > lastSync + 3600000L) {
            entries.clear();
            recordStore.clearStore("buddies");
            // Removing key 12, the stored sync time, makes refreshFromServer see null and fetch
            // again on its next call.
            AppSettings settings = AppSettings.getInstance();
            settings.remove((byte) 12);
            settings.remove((byte) 9);
            NetworkJob job = new NetworkJob((byte) 11);
            job.addParam(null);
            job.start(null);
        }
    }

    /**
     * Hands out the live table itself, so changes made through it affect lookup, loadAll and
     * removeBuddy.
     */
    static Hashtable entriesTable() {
        return entries;
    }

    /**
     * An id that is not in the table is ignored. Otherwise the record is deleted first, then the
     * key is removed.
     */
    public static void removeBuddy(ContactInfo buddy) {
        // Keys are the id bytes turned into a String, matching how entries are added and how
        // lookup looks them up.
        String key = new String(buddy.getId());
        if (entries.containsKey(key)) {
            Integer index = (Integer) entries.get(key);
            recordStore.deleteRecord("buddies", index);
            entries.remove(key);
        }
    }

    /**
     * Returns null in two cases: the id is not cached, or its record fails to read. A failed read
     * is also logged at level 2, which ErrorReporter sends to the server.
     */
    public static ContactInfo lookup(byte[] id) {
        String key = new String(id);
        if (entries.containsKey(key)) {
            Integer index = (Integer) entries.get(key);
            StoreRecord record = recordStore.openRecord("buddies", index.intValue());
            DataInputStream stream = new DataInputStream(record.openStream());
            try {
                return readBuddy(stream);
            } catch (IOException e) {
                ErrorReporter.log((byte) 2, new StringBuffer().append("[BuddyListCache] Error reading buddy ").append(e.toString()).toString());
                return null;
            }
        }
        return null;
    }

    /**
     * A failed read leaves its slot null. The index in buddies[i++] is advanced before readBuddy
     * throws, so the loop moves on to the next slot.
     */
    public static ContactInfo[] loadAll() {
        ContactInfo[] buddies = new ContactInfo[entries.size()];
        int i = 0;
        Enumeration enumeration = entries.keys();
        while (enumeration.hasMoreElements() && i < buddies.length) {
            String key = (String) enumeration.nextElement();
            Integer index = (Integer) entries.get(key);
            StoreRecord record = recordStore.openRecord("buddies", index.intValue());
            DataInputStream stream = new DataInputStream(record.openStream());
            try {
                buddies[i++] = readBuddy(stream);
            } catch (IOException e) {
                ErrorReporter.log((byte) 2, new StringBuffer().append("[BuddyListCache] Error reading buddy ").append(e.toString()).toString());
            }
        }
        HttpUtils.sort(buddies, new FriendComparator());
        return buddies;
    }

    /**
     * Fetches only when no sync time is stored, or when now is at least lastSync*1000 plus setting
     * 101 in ms. For example, with lastSync 1,700 s and an interval of 600,000, fetching resumes
     * at 2,300,000 ms. An empty result leaves the cache and the sync time untouched, so the next
     * call tries again.
     */
    public static void refreshFromServer() throws IOException, UnauthorizedException, RefusedException, JsonException {
        String lastSync = AppSettings.getInstance().get((byte) 12);
        if (lastSync == null || System.currentTimeMillis() >= Long.parseLong(lastSync) * 1000 + AppSettings.getInstance().getLong((byte) 101)) {
            String lastModified = AppSettings.getInstance().get((byte) 9);
            ContactInfo[] buddies = new FriendsClient(HttpFactory.create()).getFriends(null, lastModified);
            if (buddies.length > 0) {
                entries.clear();
                recordStore.clearStore("buddies");
                for (int i = 0; i < buddies.length; i++) {
                    ContactInfo buddy = buddies[i];
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(stream);
                    // This field order must match readBuddy; changing one means changing the
                    // other.
                    out.writeUTF(new String(buddy.getId()));
                    out.writeUTF(buddy.getName());
                    out.writeInt(buddy.getNotification());
                    StoreRecord record = new StoreRecord("buddies", 0, stream.toByteArray());
                    recordStore.commitRecord(record, new IndexCallback(buddy));
                }
                // The sync time is stored in seconds, as the check above reads it.
                AppSettings.getInstance().put((byte) 12, String.valueOf(System.currentTimeMillis() / 1000));
            }
        }
    }

    /**
     * The id was written as new String(id) and comes back through HttpUtils.toBytes. The type is
     * fixed to 1 because it is not stored.
     */
    private static ContactInfo readBuddy(DataInputStream stream) throws IOException {
        ContactInfo buddy = new ContactInfo();
        buddy.setId(HttpUtils.toBytes(stream.readUTF()));
        buddy.setType(1);
        buddy.setName(stream.readUTF());
        buddy.setNotification(stream.readInt());
        return buddy;
    }
}
