/*
 * Drives adding a friend, either from a search menu or directly for a known contact. The
 * no-argument constructor builds an AddFriendScreen whose slots 1 to 3 run a user lookup, return
 * and an address book import. The contact constructor skips the menu, and run sends the request at
 * once. Command objects and listeners reach the flow's private state through the static accessors
 * below, and a completed request ends in onFriendAdded, which switches screens and reports the
 * result.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.util.Hashtable;

public class AddFriendFlow extends Controller {
    /**
     * Built only by the no-argument constructor; the contact constructor leaves it null.
     */
    private AddFriendScreen menu;
    /**
     * Like message, resultScreen and numbersByName, this is assigned only through the static
     * setters below; the local message in onFriendAdded shadows the field.
     */
    private String userName;
    private String message;

    private ContactInfo friend = null;
    /**
     * Chooses where onFriendAdded navigates afterwards: back when true, home when false.
     */
    private boolean fromProfile = false;

    private LookupResultScreen resultScreen;
    private Hashtable numbersByName;

    /**
     * Each command is created once per flow and bound to it; the menu and the static getters hand
     * out these same instances.
     */
    private ValueRunnable lookupCommand = new LookupUserCommand(this);
    private ValueRunnable viewProfileCommand = new ViewFoundProfileCommand(this);
    private ValueRunnable addOrInviteCommand = new AddOrInviteCommand(this);
    private ValueRunnable addressBookCommand = new AddFriendAddressBookTask(this);
    private ValueRunnable pickedNameCommand = new PickedNameCommand(this);

    public AddFriendFlow() {
    	menu = new AddFriendScreen();
    	menu.setHandler(1, lookupCommand);
    	menu.setHandler(2, returnHandler);
    	menu.setHandler(3, addressBookCommand);
    }

    public AddFriendFlow(ContactInfo contact) {
        // menu stays null here, so run depends on friend being non-null to take the
        // sendFriendRequest branch.
        friend = contact;
        fromProfile = true;
    }

    public void run() {
        if (friend == null) {
            menu.show();
        } else {
            sendFriendRequest();
        }
    }

    private void sendFriendRequest() {
        // A contact already in BuddyListCache gets an error dialog, and no network job is started.
        if (BuddyListCache.lookup(friend.getId()) != null) {
            // Existing
            String name = friend.getName();
            MessageDialogs.showMessage("Oops...", name + " is already your friend");
        } else {
            // Job type 3 carries the friend's id plus a null second parameter, and its result goes
            // to an AddFriendListener bound to this flow.
            AddFriendListener listener = new AddFriendListener(this);
            NetworkJob refreshJob = new NetworkJob((byte) 3);
            refreshJob.addParam(friend.getId());
            // The second parameter is passed as an explicit null, matching the same request in
            // AddFoundFriendCommand.
            refreshJob.addParam((Object) null);
            refreshJob.start(listener);
        }
    }

    private void onFriendAdded(ContactInfo contact) {
        String message = null;

        // A null contact, or a contact without a name, is treated as a pending request rather than
        // a completed add.
        if (contact == null || contact.getName() == null) {
            // Request message
            message = "Your request is waiting for this user's permission";
        } else {
            String name = contact.getName();
            message = "" + name + " has been added to your friend list";

            // Setting 15 is reset to the empty string, and job 12 starts with no listener, so its
            // outcome never reaches this flow.
            AppSettings.getInstance().put((byte) 15, "");

            NetworkJob refreshJob = new NetworkJob((byte) 12);
            refreshJob.addParam((Object) null);
            refreshJob.start(null);
        }

        // A flow started from a profile returns to the previous screen; a search-started one goes to
        // home.
        if (!fromProfile) {
            HandiviMIDlet.screenManager.showHome();
        } else {
            HandiviMIDlet.screenManager.goBack();
        }

        MessageDialogs.showMessage("Success!", message);
    }

    /**
     * Lets helper classes such as InviteListener finish the flow by passing in the returned
     * contact.
     */
    static void notifyFriendAdded(AddFriendFlow flow, ContactInfo contact) {
        flow.onFriendAdded(contact);
    }

    /**
     * Each setter stores the value and returns it unchanged.
     */
    static String setMessage(AddFriendFlow flow, String message) {
        flow.message = message;
        return message;
    }

    static LookupResultScreen setResultScreen(AddFriendFlow flow, LookupResultScreen resultScreen) {
        flow.resultScreen = resultScreen;
        return resultScreen;
    }

    static String getUserName(AddFriendFlow flow) {
        return flow.userName;
    }

    static String getMessage(AddFriendFlow flow) {
        return flow.message;
    }

    static ValueRunnable getAddOrInviteCommand(AddFriendFlow flow) {
        return flow.addOrInviteCommand;
    }

    static LookupResultScreen getResultScreen(AddFriendFlow flow) {
        return flow.resultScreen;
    }

    /**
     * returnHandler comes from Controller; it is also the menu's slot 2 handler.
     */
    static ValueRunnable getBackCommand(AddFriendFlow flow) {
        return flow.returnHandler;
    }

    static ContactInfo setFriend(AddFriendFlow flow, ContactInfo friend) {
        flow.friend = friend;
        return friend;
    }

    static ContactInfo getFriend(AddFriendFlow flow) {
        return flow.friend;
    }

    /**
     * Several accessors return the same returnHandler under different names.
     */
    static ValueRunnable getReturnCommand(AddFriendFlow flow) {
        return flow.returnHandler;
    }

    static ValueRunnable getViewProfileCommand(AddFriendFlow flow) {
        return flow.viewProfileCommand;
    }

    static ValueRunnable getPickedNameCommand(AddFriendFlow flow) {
        return flow.pickedNameCommand;
    }

    static ValueRunnable getCloseCommand(AddFriendFlow flow) {
        return flow.returnHandler;
    }

    static Hashtable setNumbersByName(AddFriendFlow flow, Hashtable numbersByName) {
        flow.numbersByName = numbersByName;
        return numbersByName;
    }

    static Hashtable getNumbersByName(AddFriendFlow flow) {
        return flow.numbersByName;
    }

    static String setUserName(AddFriendFlow flow, String userName) {
        flow.userName = userName;
        return userName;
    }

    static ValueRunnable getExitCommand(AddFriendFlow flow) {
        return flow.returnHandler;
    }

    static ValueRunnable getLookupCommand(AddFriendFlow flow) {
        return flow.lookupCommand;
    }
}
