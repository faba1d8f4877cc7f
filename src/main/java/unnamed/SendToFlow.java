package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is responsible for handling requests for adding friends,
 * either automatically or by picking them from a list.
 */
public class SendToFlow extends BaseScreen2
{
	/**
	 * Decides whether the send-to form adds friends automatically or lets the user pick them.
	 */
	boolean autoAdd;
	Vector friends;

	SendToForm friendsTask;
	RecipientListForm listTask;

	String username;
	byte[] password;
	Message message;
	Hashtable cache;

	private ValueRunnable onConnect = new SyncConnectHandler(this);
	ValueRunnable onError = new SendItemRequest(this);
	private ValueRunnable onStored = new SendToAllTask(this);
	ValueRunnable onFailure = new SendRequestTask(this);
	ValueRunnable onFriendsReady = new AddRecipientTask(this);
	private ValueRunnable onSyncDone = new ResumeAfterSyncTask(this);

	private ValueRunnable onListError = new SendRecipientsTask(this);
	private ValueRunnable onListItem = new RemoveRecipientTask(this);
	private ValueRunnable onListDone = new ShowSendToTask(this);
	private ValueRunnable onListReady = new CancelSendTask(this);

	ValueRunnable onPending = new SyncPendingHandler(this);
	private ValueRunnable onTimeout = new SyncTimeoutHandler(this);
	ValueRunnable onDenied = new SyncDeniedHandler(this);

	ValueRunnable onRetry = new SendListRequest(this);
	ValueRunnable onSkip = new SyncSkipHandler(this);

	public SendToFlow(boolean autoAdd, String username, byte[] password, Message message)
	{
		this.autoAdd = autoAdd;
		this.friends = new Vector();

		this.username = username;
		this.password = password;
		this.message = message;

		// Setup the "send to" task with the stored contacts.
		//
		ContactInfo[] contacts = BuddyListCache.loadAll();
		// Contacts come from the local cache; the handler numbers say which callback receives each
		// outcome.
		friendsTask = new SendToForm(contacts, this.autoAdd);
		friendsTask.setHandler(1, returnHandler);
		friendsTask.setHandler(3, onStored);
		friendsTask.setHandler(5, onFriendsReady);
		friendsTask.setHandler(2, onFailure);
		friendsTask.setHandler(4, onTimeout);
	}

	public void run()
	{
		friendsTask.show();
	}

	void startListing()
	{
		// Setup the adding task.
		// This will show the list of friends found so far.
		//
		listTask = new RecipientListForm(toArray(friends));
		listTask.setHandler(2, onListItem);
		listTask.setHandler(1, returnHandler);
		listTask.setHandler(5, onListReady);
		listTask.setHandler(3, onListError);
		listTask.setHandler(4, onListDone);

		listTask.show();
	}

	/**
	 * Decides duplicates by type: type 3 entries match by name, type 1 entries by id bytes; other
	 * types never match.
	 */
	boolean containsFriend(ContactInfo item)
	{
		// Go through all the added friends and check if an item
		// with this id or name is already there.
		// Type 3 entries are compared by name, type 1 entries by id.
		//
		Enumeration friendSet = friends.elements();
		ContactInfo entry;

		while (friendSet.hasMoreElements())
		{
			entry = (ContactInfo) friendSet.nextElement();
			if (item.getType() == 3 && entry.getType() == 3 &&
									item.getName().equals(entry.getName()))
			{
				return true;
			}
			else if (item.getType() == 1 && entry.getType() == 1 &&
									HttpUtils.arraysEqual(item.getId(), entry.getId()))
			{
				return true;
			}
		}

		return false;
	}

	private ContactInfo[] toArray(Vector vector)
	{
		ContactInfo[] raw = new ContactInfo[vector.size()];
		vector.copyInto(raw);

		return raw;
	}

	static ValueRunnable getOnConnect(SendToFlow task)
	{
		return task.onConnect;
	}

	static ValueRunnable getOnSyncDone(SendToFlow task)
	{
		return task.onSyncDone;
	}

	static ValueRunnable getTextInput(SendToFlow task)
	{
		return task.onPending;
	}
}
