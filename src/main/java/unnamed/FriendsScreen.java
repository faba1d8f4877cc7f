package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * The Friends screen: the pending friend requests above the friends. Events: 1 back, 2 add a
 * friend, 3 message a friend (Hashtable "buddy", "type"), 4 a friend's profile, 7 remove a
 * friend, 5 accept, 6 decline or dismiss, 8 a requester's profile (all with the ContactInfo),
 * 12 load the friends (setFriends), 13 load the requests (setRequests then listRows()).
 * With showRequests the focus starts on the first request.
 */
public class FriendsScreen extends AsyncImageScreen implements CommandListener {
    private boolean showRequests;
    private ItemForm form;
    /**
     * Never null: setFriends and setRequests replace null with an empty array, so listRows can
     * read the lengths.
     */
    private ContactInfo[] friends = new ContactInfo[0];
    private ContactInfo[] requests = new ContactInfo[0];
    /** row item -> ContactInfo */
    private Hashtable rows = new Hashtable();
    private Command selectCommand = new Command("Select", Command.OK, 1);
    private Command addCommand = new Command("Add friend", Command.SCREEN, 2);
    private Command backCommand = new Command("Back", Command.BACK, 3);

    public FriendsScreen(boolean showRequests) {
        this.showRequests = showRequests;
        this.form = new ItemForm("Friends") {
            /**
             * Shown again, e.g. back from a friend's profile where the friend was removed: when
             * the buddy cache changed meanwhile, the friends are listed again.
             */
            public void showNotify() {
                super.showNotify();
                // Only the counts are compared, so a change that keeps the number of entries does
                // not relist.
                if (BuddyListCache.entriesTable().size() != FriendsScreen.this.friends.length) {
                    sendSignal(12);
                }
            }
        };
        this.form.addCommand(this.addCommand);
        this.form.addCommand(this.backCommand);
        this.form.setCommandListener(this);
    }

    /**
     * Loads both lists (their handlers call back setFriends and setRequests) and shows the screen.
     */
    public void show() {
        sendSignal(12);
        sendSignal(13);
        HandiviMIDlet.showScreen(this.form);
    }

    /**
     * Null counts as no friends; the rows are rebuilt at once.
     */
    public void setFriends(ContactInfo[] friends) {
        this.friends = (friends != null) ? friends : new ContactInfo[0];
        listRows();
    }

    /**
     * Sets the pending requests; listRows() lists them.
     */
    public void setRequests(ContactInfo[] requests) {
        this.requests = (requests != null) ? requests : new ContactInfo[0];
    }

    /**
     * A request was accepted or declined: loads both lists again, the friends once the buddy
     * cache is fetched anew (setting 12 cleared skips its time check).
     */
    public void reloadLists() {
        AppSettings.getInstance().remove((byte) 12);
        NetworkJob job = new NetworkJob((byte) 11);
        job.addParam((Object) null);
        job.start(new BuddyRefreshCallback(job, this));
        sendSignal(13);
    }

    /**
     * Rebuilds the rows from the two lists.
     */
    public synchronized void listRows() {
        // Drops image loads queued for the old rows, whose callbacks hold rows about to be
        // deleted.
        AsyncImageScreen.clearImageQueue();
        // Deletes from the end, so each index stays valid while the form shrinks.
        while (this.form.size() > 0) {
            this.form.deleteItem(this.form.size() - 1);
        }
        // Cleared with the rows, so a deleted item can no longer resolve to a contact.
        this.rows.clear();
        // One placeholder image is shared by every row until its queued load replaces it.
        Image avatar = MessageDialogs.loadResourceImage((byte) 40);
        if (this.requests.length > 0) {
            // The headers appear only when there are requests; with none, the friends start at
            // item 0.
            this.form.addItem(new TextItem(null, "Friend requests", Constants.HEADER_STYLE));
            for (int i = 0; i < this.requests.length; i++) {
                IconItem row = addRow(this.requests[i], avatar);
                queueImageLoad(this.form.getTitle(), this.requests[i].getId(), (byte) 1, 1, 1, new PhotoCallback(this, row));
            }
            this.form.addItem(new TextItem(null, "Friends", Constants.HEADER_STYLE));
        }
        if (this.friends.length == 0) {
            this.form.addItem(new TextItem(null, "No friends"));
        }
        for (int i = 0; i < this.friends.length; i++) {
            IconItem row = addRow(this.friends[i], avatar);
            queueImageLoad(this.form.getTitle(), this.friends[i].getId(), (byte) 1, 1, 1, new MugshotCallback(this, row));
        }
        // The first selectable row is the first request, if any, else the first friend.
        if (!this.showRequests && this.requests.length > 0 && this.friends.length > 0) {
            // Index = request header + requests + friends header. With 2 requests the first friend
            // is item 4.
            this.form.selectIndex(this.requests.length + 2);
        }
    }

    /**
     * Adds a row mapped to its contact; the caller queues the row's photo.
     */
    private IconItem addRow(ContactInfo contact, Image avatar) {
        IconItem row = new IconItem(contact.getName(), avatar, Constants.LIST_STYLE);
        row.setDefaultCommand(this.selectCommand);
        this.rows.put(row, contact);
        this.form.addItem(row);
        return row;
    }

    public void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
            sendSignal(1);
        } else if (c == this.addCommand) {
            sendSignal(2);
        } else if (c == this.selectCommand) {
            Item item = this.form.getCurrentItem();
            // Headers and the "No friends" line are not in rows, so selecting them does nothing.
            ContactInfo contact = (item != null) ? (ContactInfo) this.rows.get(item) : null;
            if (contact == null) {
                return;
            }
            for (int i = 0; i < this.friends.length; i++) {
                // Identity match against the friends; i is passed on so the options act on that
                // friend.
                if (this.friends[i] == contact) {
                    new OptionListScreen(contact.getName(), true, new int[] { Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3 },
                            new String[] { "Send message", "View profile", "Remove friend" },
                            new FriendOptionsCallback(this, i)).show();
                    return;
                }
            }
            // Any other contact is a request; a notified one can only be dismissed.
            if (contact.isNotified()) {
                new OptionListScreen(contact.getName(), true, new int[] { Canvas.KEY_NUM1 },
                        new String[] { "Dismiss" }, new DismissRequestCallback(this, contact)).show();
            } else {
                new OptionListScreen(contact.getName(), true, new int[] { Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3 },
                        new String[] { "Accept", "Decline", "View profile" },
                        new RequestOptionsCallback(this, contact)).show();
            }
        }
    }

    /**
     * Accessor for the option callbacks; returns the array itself.
     */
    static ContactInfo[] getFriends(FriendsScreen screen) {
        return screen.friends;
    }

    /**
     * Asks whether to send the friend a text or a photo; the answer fires event 3.
     */
    static void openSendMenu(FriendsScreen screen, ContactInfo contact) {
        Hashtable params = new Hashtable();
        params.put("buddy", contact);
        new OptionListScreen("Send message", true, new int[] { Canvas.KEY_NUM1, Canvas.KEY_NUM2 },
                new String[] { "Send text", "Share photo" },
                new TypeSelectionListener(screen, params)).show();
    }
}
