/*
 * Holds one contact's id bytes, name, notification state, type, date and phone number, filled
 * through setters or from a JSON object. findOrCreate returns the cached contact for an id when
 * BuddyListCache has one, and otherwise builds a new one.
 */
package unnamed;

import java.util.Date;

public class ContactInfo {
    
	private byte[] id;
    private String name;
    private int notification;
    private int type;
    private Date date;
    private String phoneNumber;

	public ContactInfo() {
    }

	public ContactInfo(byte[] buddyId, String buddyName, int notificationCount) {
        this.id = buddyId;
        this.name = buddyName;
        this.notification = notificationCount;
    }

	/**
	 * Only id and name are read unconditionally. A missing type leaves 0, and date is given in
	 * seconds, so 1700 becomes 1,700,000 milliseconds.
	 */
	public ContactInfo(JsonObject contactData) throws JsonException {
        this.id = HttpUtils.toBytes(contactData.getString("id"));
        this.name = contactData.getString("name");
        if (contactData.has("type")) {
            this.type = contactData.getInt("type");
        }
        if (contactData.has("date")) {
            this.date = new Date(contactData.getLong("date") * 1000L);
        }
        // Notification becomes the -1 flag only when the key is present and true; otherwise it
        // keeps 0.
        if (contactData.has("notification") && contactData.getBoolean("notification")) {
            this.notification = -1;
        }
        if (contactData.has("phonenr")) {
            this.phoneNumber = contactData.getString("phonenr");
        }
    }

	public byte[] getId() {
        return this.id;
    }

	public void setId(byte[] buddyId) {
        this.id = buddyId;
    }

	public String getName() {
        return this.name;
    }

	public void setName(String buddyName) {
        this.name = buddyName;
    }

	public int getNotification() {
        return this.notification;
    }

	public void setNotification(int notificationCount) {
        this.notification = notificationCount;
    }

	public int getType() {
        return this.type;
    }

	public void setType(int recordType) {
        this.type = recordType;
    }

	public String getPhoneNumber() {
        return this.phoneNumber;
    }

	/**
	 * True only for the -1 flag, not for a positive count set through the constructor or setter.
	 */
	public boolean isNotified() {
        return this.notification == -1;
    }

	public static ContactInfo findOrCreate(JsonObject contactData) throws JsonException {
        ContactInfo contactInfo = BuddyListCache.lookup(HttpUtils.toBytes(contactData.getString("id")));
        if (contactInfo == null) {
            contactInfo = new ContactInfo(HttpUtils.toBytes(contactData.getString("id")), contactData.getString("name"), 0);
            contactInfo.setType(1);
        }
        return contactInfo;
    }
}
