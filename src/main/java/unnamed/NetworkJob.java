/*
 * Represents one queued network or device operation chosen by a numeric type code. A caller builds
 * the job, adds up to five params in the order the matching handler reads them, and calls start,
 * which stores the listener, shows a wait dialog for most types and enqueues the job with
 * NetworkManager. When run executes, it dispatches on the type to one handler, each of which reads
 * params, calls a client over the job's transport and reports through the listener; exceptions are
 * mapped to listener calls there. The cancelled flag is shared between cancel and the longer
 * handlers.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class NetworkJob implements Runnable {
	/**
	 * Type code selecting the handler in run, the dialog text and whether cancelling is offered.
	 */
	private byte type;
	private Object[] params;
	/**
	 * Next free slot in params; there are five slots, so a sixth addParam throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private byte paramCount;
	/**
	 * One transport per job, created in the constructor and reused by restart unless initTransport
	 * replaces it.
	 */
	private HttpRequestBase transport;
	private TaskListener callback;
	/**
	 * Set only by cancel(true); read by run's IOException handler, by handlers that stop early and
	 * through isCancelled.
	 */
	private boolean cancelled = false;
	
	public NetworkJob(byte type) {
		this.type = type;
		this.params = new Object[5];
		this.paramCount = 0;
		this.initTransport();
	}
	
	public void addParam(Object param) {
		params[paramCount++] = param;
	}
	
	/**
	 * With abort set, marks the job cancelled before touching the transport, so run's IOException
	 * handler stays silent; the callback is told about the cancellation either way.
	 */
	public void cancel(boolean abort) {
		// Both branches use callback, which is set only in start, so cancel expects start to have
		// run.
		if (abort) {
			cancelled = true;
			transport.abort();
		}
		
		callback.onCancel();
	}
	
	/**
	 * Types 11, 12, 13, 19, 22 and 23 report false here; that value gives their progress dialog
	 * no Cancel in showProgress.
	 */
	public boolean isCancellable() {
		switch (type) {
		case 11:
		case 12:
		case 13:
		case 19:
		case 22:
		case 23:
			return false;
		default:
			return true;
		}
	}
	
	/**
	 * Used as the dialog key in showProgress, so types 13 and 15 share the key "Get Inbox". Unknown
	 * types fall back to "Network Job".
	 */
	public String getDescription() {
		switch (type) {
		case 2:
			return "Accept Friend";
		case 3:
			return "Add Friend";
		case 4:
			return "Authenticate";
		case 5:
			return "Delete Buddy";
		case 6:
			return "Delete Message";
		case 7:
			return "Deny Friend";
		case 8:
			return "Finger Friend";
		case 9:
			return "Get Archive";
		case 10:
			return "Get Friend Requests";
		case 11:
			return "Get Friends";
		case 12:
			return "Get Friend Updates";
		case 13:
			return "Get Inbox";
		case 14:
			return "Get Profile";
		case 15:
			return "Get Inbox";
		case 17:
			return "Load Full Image";
		case 18:
			return "Load Full Msg";
		case 19:
			return "Resize Image";
		case 20:
			return "Send Feedback";
		case 21:
			return "Send Message";
		case 22:
			return "Send System Info";
		case 23:
			return "Settings Update";
		case 24:
			return "Update Profile";
		case 25:
			return "Resend Message";
		case 26:
			return "Load AdressBook";
		case 27:
			return "Getting buddies from AdressBook";
		case 28:
			return "Adding all Buddies from AddressBook";
		case 29:
			return "Saving settings";
		case 30:
			return "Change password";
		case 31:
			return "Register user";
		case 32:
			return "Backup address book";
		case 33:
			return "Restore address book";
		case 34:
			return "Load full avatar";
		}
		
		return "Network Job";
	}

	/**
	 * Runs again with the stored params and callback; the transport is the same object unless
	 * initTransport was called in between.
	 */
	public void restart() {
		this.start(callback);
	}
	
	public void initTransport() {
		this.transport = HttpFactory.create();
	}

	/**
	 * A null callback is replaced with an EmptyCallback, so later callback calls never hit null.
	 * Every job is queued, whether or not its progress is shown.
	 */
	public void start(TaskListener callback) {
		if (callback != null) {
			this.callback = callback;
		} else {
			this.callback = new EmptyCallback(this);
		}
		
		// Types not listed here, such as 9, 10, 12, 13, 15 and 23, run without a wait dialog.
		switch (type) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 14:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			this.showProgress();
			break;
		// Get Friends shows its progress only when a user id was given in slot 0.
		case 11:
			if (params[0] != null) {
				this.showProgress();
			}
			break;
		}
		
		NetworkManager.getInstance().enqueue(this);
	}

	public void showProgress() {
		AppSession.getSession().showWaitDialog(this.getDescription(), this.isCancellable());
	}
	
	public void run() {
		try {
			// Each case returns right after its handler, so only an unknown code falls through to
			// the default log call.
			switch (type) {
			case 2:
				acceptFriend();
				return;
			case 3:
				addFriend();
				return;
			case 4:
				authenticate();
				return;
			case 5:
				deleteBuddy();
				return;
			case 6:
				deleteMessage();
				return;
			case 7:
				denyFriend();
				return;
			case 8:
				fingerFriend();
				return;
			case 9:
				getArchive();
				return;
			case 10:
				getFriendRequests();
				return;
			case 11:
				getFriends();
				return;
			case 12:
				getFriendUpdates();
				return;
			case 13:
				checkUnread();
				return;
			case 14:
				getProfile();
				return;
			case 15:
				getInboxPage();
				return;
			case 17:
				loadFullImage();
				return;
			case 18:
				loadFullMessage();
				return;
			case 19:
				resizeImage();
				return;
			case 20:
				sendFeedback();
				return;
			case 21:
				sendMessage();
				return;
			case 22:
				sendSystemInfo();
				return;
			case 23:
				updateSettings();
				return;
			case 24:
				updateProfile();
				return;
			case 25:
				resendMessage();
				return;
			case 26:
				loadAddressBook();
				return;
			case 27:
				getBuddiesFromAddressBook();
				return;
			case 28:
				addAllBuddiesFromAddressBook();
				return;
			case 29:
				saveSettings();
				return;
			case 30:
				changePassword();
				return;
			case 31:
				registerUser();
				return;
			case 32:
				backupAddressBook();
				return;
			case 33:
				restoreAddressBook();
				return;
			case 34:
				loadFullAvatar();
				return;
			default:
				ErrorReporter.log((byte) 2, new StringBuffer().append("[Network Job] WTF?? No network job registered with ID ").append(type).toString());
			}
		} catch (IOException e) {
			if (!cancelled) {
				callback.handleError(e);
			}
		} catch (JsonException e) {
			callback.handleError(e);
		} catch (UnauthorizedException e) {
			callback.onLoginRequired(this);
		} catch (PlatformException e) {
			callback.showNoCredits(this);
		} catch (Exception e) {
			callback.handleError(e);
		}
	}
	
	private void acceptFriend() throws IOException, UnauthorizedException, PlatformException {
		byte[] id = (byte[]) params[0];
		FriendsClient store = new FriendsClient(transport);
		
		store.acceptFriend(id);
		
		callback.onSuccess(null);
	}
	
	private void addFriend() throws IOException, UnauthorizedException, PlatformException, JsonException {
		byte[] id = (byte[]) params[0];
		String name = (String) params[1];
		FriendsClient store = new FriendsClient(transport);
		
		// The third argument is true exactly when slot 0 holds no id.
		ContactInfo contact = store.addFriend(id, name, id == null);
		callback.onSuccess(contact);
	}
	
	/**
	 * Login failures, whether a null result or an UnauthorizedException, are reported as onFailure rather
	 * than as errors.
	 */
	private void authenticate() {
		String username = (String) params[0];
		String password = (String) params[1];
		
		try {
			ApiClient client = new ApiClient(transport);
			
			if (client.login(username, password) != null) {
				callback.onSuccess(null);
			} else {
				callback.onFailure();
			}
		} catch (UnauthorizedException e) {
			callback.onFailure();
		}
	}
	
	private void backupAddressBook() throws IOException, UnauthorizedException {
		DeviceServices session = AppSession.getSession();
		ApiClient client = new ApiClient(this.transport);
		
		try {
			JsonArray addressBook = new JsonArray();
			// The handler is given this job and the array that is uploaded next; if the job is
			// cancelled by the time the import returns, neither the upload nor any listener call
			// happens.
			session.importContacts(null, new BackupContactHandler(this, addressBook));
			
			if (cancelled) {
				return;
			}
			
			client.uploadAddressBook(addressBook);
			callback.onSuccess(null);
		} catch (SecurityException e) {
			callback.onFailure();
		}
	}
	
	private void restoreAddressBook() throws IOException, UnauthorizedException, JsonException {
		DeviceServices session = AppSession.getSession();
		ApiClient client = new ApiClient(this.transport);
		
		// The download runs before any cancel check, so it completes even for a cancelled job; a
		// cancel only skips the export, and onSuccess is still called.
		JsonArray addressBook = client.downloadAddressBook();
		
		try {
			if (!cancelled) {
				session.exportContacts(addressBook);
			}
			
			callback.onSuccess(null);
		} catch (SecurityException e) {
			callback.onFailure();
		}
	}
	
	private void deleteBuddy() throws UnauthorizedException, RefusedException {
		byte[] id = (byte[]) params[0];
		FriendsClient store = new FriendsClient(transport);
		
		store.deleteBuddy(id);
		
		callback.onSuccess(null);
	}
	
	private void deleteMessage() throws IOException, UnauthorizedException {
		byte[] id = (byte[]) params[0];
		MessagingClient client = new MessagingClient(transport);
		
		client.deleteMessage(id);
		
		callback.onSuccess(null);
	}
	
	private void denyFriend() throws UnauthorizedException {
		byte[] id = (byte[]) params[0];
		FriendsClient store = new FriendsClient(transport);
		
		try {
			store.denyFriend(id);
			callback.onSuccess(null);
		} catch (RefusedException e) {
			callback.onFailure();
		}
	}

	private void fingerFriend() throws UnauthorizedException, JsonException {
		String username = (String) params[0];
		FriendsClient store = new FriendsClient(transport);
		
		ContactInfo contact = store.fingerFriend(username);
		// A null lookup result is reported as a failure, not as an error.
		if (contact != null) {
			callback.onSuccess(contact);
		} else {
			callback.onFailure();
		}
	}
	
	private void getArchive() throws UnauthorizedException, JsonException {
		String pageId = (String) params[0];
		ContactInfo contact = (ContactInfo) params[1];
		Integer archiveType = (Integer) params[2];
		
		MessagingClient client = new MessagingClient(transport);
		// Params are read as page id, contact, archive type, but passed to getArchive as contact,
		// type, page id.
		MessagePage page = client.getArchive(contact, archiveType, pageId);
		
		callback.onSuccess(page);
	}
	
	private void getFriendRequests() throws IOException, UnauthorizedException, JsonException {
		FriendsClient store = new FriendsClient(transport);
		
		ContactInfo[] requests = store.getFriendRequests();
		
		callback.onSuccess(requests);
	}

	private void getFriends() throws IOException, UnauthorizedException, JsonException {
		byte[] userId = (byte[]) params[0];
		
		try {
			FriendsClient store = new FriendsClient(transport);
			
			// With no user id, the shared buddy cache is refreshed and success carries null
			// instead of a list.
			if (userId == null) {
				BuddyListCache.refreshFromServer();
				
				callback.onSuccess(null);
			} else {
				ContactInfo[] friends = store.getFriends(userId, null);
				callback.onSuccess(friends);
			}
		} catch (RefusedException e) {
			callback.onFailure();
		}
	}

	private void getFriendUpdates() throws IOException, UnauthorizedException, JsonException {
		String pageId = (String) params[0];
		
		MessagingClient client = new MessagingClient(transport);
		MessagePage page = client.getFriendUpdates(null, pageId);
		
		callback.onSuccess(page);
	}

	private void checkUnread() throws IOException, UnauthorizedException, JsonException {
		// Reads the string stored under settings key 8 and passes it as getInbox's first argument,
		// where getInboxPage passes null.
		String lastModified = AppSettings.getInstance().getString((byte) 8);
		
		MessagingClient client = new MessagingClient(transport);
		MessagePage page = client.getInbox(lastModified, null);
		
		// Reports Boolean true as soon as one message on the returned page is unread, and false
		// when none is, including for an empty page.
		for (int i = 0; i < page.messages.length; i++) {
			if (page.messages[i].unread) {
				callback.onSuccess(new Boolean(true));
				return;
			}
		}
		
		callback.onSuccess(new Boolean(false));
	}
	
	private void getProfile() throws IOException, UnauthorizedException, JsonException {
		ContactInfo contact = (ContactInfo) params[0];
		
		UserProfile profile = new UserProfile(transport);
		
		if (contact != null) {
			profile.fetch(contact.getId());
		} else {
			profile.fetch(null);
		}
		
		callback.onSuccess(profile);
	}
	
	private void getInboxPage() throws IOException, UnauthorizedException, JsonException {
		String pageId = (String) params[0];
		
		MessagingClient client = new MessagingClient(transport);
		MessagePage page = client.getInbox(null, pageId);
		
		callback.onSuccess(page);
	}
	
	private void loadFullImage() {
		byte[] imageId = (byte[]) params[0];
		int width = ((Integer) params[1]).intValue();
		int height = ((Integer) params[2]).intValue();
		
		byte[] imageData = ImageCache.loadImage(transport, imageId, (byte) 2, width, height);
		
		// A null result means no data came back; the cancelled flag decides whether that is
		// reported as a cancel or a failure. Image type 2 is loaded at the caller's size.
		if (imageData == null) {
			if (cancelled) {
				callback.onCancel();
			} else {
				callback.onFailure();
			}
		} else {
			callback.onSuccess(imageData);
		}
	}
	
	private void loadFullAvatar() {
		byte[] imageId = (byte[]) params[0];
		
		// Avatars use image type 1 and a fixed 96x96 bound, unlike loadFullImage's caller-supplied
		// size.
		int width = 96;
		int height = 96;
		
		byte[] imageData = ImageCache.loadImage(transport, imageId, (byte) 1, width, height);
		
		if (imageData == null) {
			if (cancelled) {
				callback.onCancel();
			} else {
				callback.onFailure();
			}
		} else {
			callback.onSuccess(imageData);
		}
	}
	
	private void loadFullMessage() throws UnauthorizedException, JsonException {
		Message message = (Message) params[0];
		
		message.fetch(transport);
		
		callback.onSuccess(null);
	}
	
	/**
	 * Slot 0 carries the Image itself, as ComposeScreen.run adds it, and is passed unchanged to
	 * scaleImage; the scaled result goes straight to onSuccess.
	 */
	private void resizeImage() {
		int width = ((Integer) params[1]).intValue();
		int height = ((Integer) params[2]).intValue();
		
		DeviceServices session = AppSession.getSession();
		
		callback.onSuccess(session.scaleImage(params[0], width, height));
	}

	private void sendFeedback() throws IOException, UnauthorizedException {
		String body = (String) params[0];
		
		ApiClient client = new ApiClient(transport);
		client.sendFeedback(body);
		
		callback.onSuccess(null);
	}
	
	private void sendMessage() throws IOException, UnauthorizedException, PlatformException {
		ContactInfo[] buddies = (ContactInfo[]) params[0];
		String text = (String) params[1];
		byte[] photo = (byte[]) params[2];
		byte[] replyTo = (byte[]) params[3];
		
		Vector buddyList = new Vector();
		Vector contactList = new Vector();
		
		// Recipients of type 1 go to the buddy array and all others to the external array, each
		// keeping input order. Example: types 1, 2, 1 give two buddies and one external recipient.
		for (int i = 0; i < buddies.length; i++) {
			if (buddies[i].getType() != 1) {
				contactList.addElement(buddies[i]);
			} else {
				buddyList.addElement(buddies[i]);
			}
		}

		buddies = new ContactInfo[buddyList.size()];
		buddyList.copyInto(buddies);
		
		ContactInfo[] extRecipients = new ContactInfo[contactList.size()];
		contactList.copyInto(extRecipients);
		
		MessagingClient client = new MessagingClient(transport);
		
		// Photo bytes select sendPhoto; without them sendText is used with the same recipients,
		// text and reply id, which may be null.
		if (photo != null) {
			client.sendPhoto(buddies, extRecipients, text, photo, replyTo);
		} else {
			client.sendText(buddies, extRecipients, text, replyTo);
		}

		callback.onSuccess(null);
	}

	private void sendSystemInfo() {
		Hashtable systemData = AppSession.getSession().getSystemInfo();
		ApiClient client = new ApiClient(transport);
		
		try {
			client.sendDeviceInfo(systemData);
		} catch (Exception e) {
			// Silently fail
		}
		
		// onSuccess is reached even when sending the device info failed.
		callback.onSuccess(null);
	}

	private void updateSettings() throws UnauthorizedException, JsonException {
		// The string under settings key 10 is sent with the request; a null table in return
		// becomes onFailure.
		String hash = AppSettings.getInstance().getString((byte) 10);
		
		ApiClient client = new ApiClient(transport);
		Hashtable settings = client.fetchSettings(hash);
		
		if (settings != null) {
			callback.onSuccess(settings);
		} else {
			callback.onFailure();
		}
	}
	
	private void updateProfile() throws UnauthorizedException {
		UserProfile profile = (UserProfile) params[0];
		
		// UserProfile.save reports success as a boolean; this job's transport is not used here.
		if (profile.save()) {
			callback.onSuccess(null);
		} else {
			callback.onFailure();
		}
	}

	private void resendMessage() throws IOException, UnauthorizedException {
		byte[] messageId = (byte[]) params[0];
		ContactInfo[] buddies = (ContactInfo[]) params[1];
		
		MessagingClient client = new MessagingClient(transport);
		client.resend(messageId, buddies);
		
		callback.onSuccess(null);
	}
	
	private void loadAddressBook() {
		Vector contacts = new Vector();
		DeviceServices session = AppSession.getSession();
		
		try {
			NumberCollectHandler listener = new NumberCollectHandler(this, contacts);
			session.importContacts(null, listener);
			
			// A cancelled job makes no listener call after the import.
			if (!cancelled) {
				callback.onSuccess(contacts);
			}
		} catch (SecurityException e) {
			callback.onFailure();
		}
	}
	
	private void getBuddiesFromAddressBook() throws IOException, UnauthorizedException, JsonException {
		Vector numbers = (Vector) params[0];
		FriendsClient store = new FriendsClient(transport);
		
		ContactInfo[] matches = store.findBuddies(numbers);
		
		callback.onSuccess(matches);
	}
	
	private void addAllBuddiesFromAddressBook() {
		ContactInfo[] contacts = (ContactInfo[]) params[0];
		FriendsClient store = new FriendsClient(transport);
		
		// Each add is tried separately: an exception is logged and the loop moves on. The cancel
		// check runs after each contact, and a cancelled job returns without any listener call;
		// otherwise the whole input array goes to onSuccess, including contacts whose add failed.
		for (int i = 0; i < contacts.length; i++) {
			ContactInfo contact = contacts[i];
			
			try {
				store.addFriend(contact.getId(), null, false);
			} catch (Exception e) {
				ErrorReporter.log((byte) 2, new StringBuffer().append("[Add All From AddressBook] ERROR ").append(e.toString()).toString());
			}
			
			if (cancelled) {
				return;
			}
		}
		
		callback.onSuccess(contacts);
	}
	
	private void saveSettings() throws IOException, UnauthorizedException {
		Hashtable settings = (Hashtable) params[0];
		Hashtable submit = new Hashtable();
		
		// Only two entries are copied, under the server's field names. Hashtable.put throws
		// NullPointerException on a null value, so both settings must be present, or run's final
		// catch turns the failure into handleError.
		submit.put("daily_digest", (String) settings.get(SettingsController.DAILY_DIGEST));
		submit.put("backup_frequency", (String) settings.get(SettingsController.BACKUP_FREQUENCY));
		
		ApiClient client = new ApiClient(transport);
		client.saveSettings(submit);
		
		callback.onSuccess(null);
	}
	
	private void changePassword() throws IOException, UnauthorizedException {
		String currentPass = (String) params[0];
		String newPass = (String) params[1];
		
		ApiClient client = new ApiClient(transport);
		
		// A false result from changePassword is reported as onFailure, not as an error.
		if (client.changePassword(currentPass, newPass)) {
			callback.onSuccess(null);
		} else {
			callback.onFailure();
		}
	}
	
	private void registerUser() throws IOException {
		String phone = (String) params[0];
		String password = (String) params[1];
		
		ApiClient client = new ApiClient(transport);
		
		if (client.register(phone, password)) {
			callback.onSuccess(null);
		} else {
			callback.onFailure();
		}
	}

	/**
	 * Lets other classes in the package read the cancelled flag.
	 */
	static boolean isCancelled(NetworkJob job) {
		return job.cancelled;
	}
}
