package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Chooses the recipients of a message, one by one or all friends at once, and sends it.
 */
public class SendToFlow extends Controller
{
	/**
	 * Set for a message from the compose screen: the send-to form offers "[All]" and the message is
	 * sent new; otherwise a stored message is forwarded.
	 */
	boolean fromCompose;
	/**
	 * Starts empty; the send request reads it only when there is no stored message.
	 */
	Vector recipients;

	SendToForm sendToForm;
	RecipientListForm recipientList;

	String text;
	byte[] photo;
	Message message;
	/**
	 * Looked up by contact name; SendToContactHandler fills it with the numbers read.
	 */
	Hashtable numbersByName;

	/**
	 * Field initializers run before the constructor body, so every command exists when the
	 * handlers are set.
	 */
	private ValueRunnable homeCommand = new ReturnHomeTask(this);
	ValueRunnable sendCommand = new SendMessageRequest(this);
	private ValueRunnable sendToAllCommand = new SendToAllTask(this);
	ValueRunnable selectFriendsCommand = new SelectFriendsTask(this);
	ValueRunnable addRecipientCommand = new AddRecipientTask(this);
	private ValueRunnable resumeCommand = new ResumeAfterSyncTask(this);

	private ValueRunnable sendRecipientsCommand = new SendRecipientsTask(this);
	private ValueRunnable removeRecipientCommand = new RemoveRecipientTask(this);
	private ValueRunnable showSendToCommand = new ShowSendToTask(this);
	private ValueRunnable cancelCommand = new CancelSendTask(this);

	ValueRunnable addNumberCommand = new AddNumberTask(this);
	private ValueRunnable insertNumberCommand = new InsertNumberTask(this);
	ValueRunnable pickedNameCommand = new AddressBookPickTask(this);

	ValueRunnable forwardCommand = new ResendMessageRequest(this);
	ValueRunnable addressBookCommand = new OpenAddressBookTask(this);

	public SendToFlow(boolean fromCompose, String text, byte[] photo, Message message)
	{
		this.fromCompose = fromCompose;
		this.recipients = new Vector();

		this.text = text;
		this.photo = photo;
		this.message = message;

		// Setup the "send to" task with the stored contacts.
		//
		ContactInfo[] contacts = BuddyListCache.loadAll();
		// Contacts come from the local cache; the handler numbers say which callback receives each
		// outcome.
		sendToForm = new SendToForm(contacts, this.fromCompose);
		// returnHandler is inherited from Controller.
		sendToForm.setHandler(1, returnHandler);
		sendToForm.setHandler(3, sendToAllCommand);
		sendToForm.setHandler(5, addRecipientCommand);
		sendToForm.setHandler(2, selectFriendsCommand);
		sendToForm.setHandler(4, insertNumberCommand);
	}

	public void run()
	{
		sendToForm.show();
	}

	void startListing()
	{
		// Setup the adding task.
		// This will show the list of friends found so far.
		//
		recipientList = new RecipientListForm(toArray(recipients));
		recipientList.setHandler(2, removeRecipientCommand);
		recipientList.setHandler(1, returnHandler);
		recipientList.setHandler(5, cancelCommand);
		recipientList.setHandler(3, sendRecipientsCommand);
		recipientList.setHandler(4, showSendToCommand);

		recipientList.show();
	}

	/**
	 * Decides duplicates by type: type 3 entries match by name, type 1 entries by id bytes; other
	 * types never match.
	 */
	boolean containsRecipient(ContactInfo item)
	{
		// Go through all the added friends and check if an item
		// with this id or name is already there.
		// Type 3 entries are compared by name, type 1 entries by id.
		//
		Enumeration friendSet = recipients.elements();
		ContactInfo entry;

		while (friendSet.hasMoreElements())
		{
			// For type 3 the new item's name must not be null, or equals throws.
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

	/**
	 * Static accessors for the callbacks and tasks that keep a flow but not its private commands.
	 */
	static ValueRunnable getHomeCommand(SendToFlow task)
	{
		return task.homeCommand;
	}

	static ValueRunnable getResumeCommand(SendToFlow task)
	{
		return task.resumeCommand;
	}

	static ValueRunnable getAddNumberCommand(SendToFlow task)
	{
		return task.addNumberCommand;
	}
}
