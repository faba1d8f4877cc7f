package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Friend List screen
 */
public class FriendListScreen extends AsyncImageScreen implements CommandListener {

    /** Template for the friend list UI */
    private ChoiceList friendList;
    
    /** Reference friend image.  Images will be loaded asynchronously and updated in the list UI. */
    private Image       	icon;
    
    /** Friend list for the friend list UI */
    private ContactInfo[]   friends;
    
    /** Used for Back buttons */
    private Command         backCommand      = new Command("Back",   Command.BACK,    2);
    
    /** Used for Select buttons */
    private Command         selectCommand    = new Command("Select", Command.OK,  3);

    /**
     * Creates a new friend list screen
     * @param friends friends to list
     */
    public FriendListScreen(final ContactInfo[] friends) { 
		this.friendList = new ChoiceList("Your friends", Choice.IMPLICIT);
		this.friends = friends;
		// Every row starts with this shared icon until its own image is loaded.
		this.icon = MessageDialogs.loadResourceImage((byte) 40);
		
		if (this.friends != null && this.friends.length != 0) {	
	    	for (int i = 0; i < this.friends.length; i++) {
			    ContactInfo contact = this.friends[i];
			    // The returned row index is fixed per contact, so async image callbacks update the
			    // right row.
			    final int index = this.friendList.append(contact.getName(), this.icon);
	            // Each load is queued with the row index so arriving images replace the
	            // placeholder in order-independent fashion.
	            queueImageLoad(this.friendList.getTitle(),   contact.getId(), (byte) 1, 1, 1, new FriendListAvatarCallback(this, index));
	    	}
		} else {
		    // With null or empty friends no rows exist, so selecting must not index the array.
		    this.friendList.setTitle("No friends");
		}
		   	
		this.friendList.setSelectCommand(this.selectCommand);
		this.friendList.addCommand(this.backCommand);
		this.friendList.setCommandListener(this);
	}

    /* (non-Javadoc)
     * @see AsyncImageScreen#show()
     */
    public void show() {
		// Only shows the list; image loads were queued in the constructor.
		HandiviMIDlet.showScreen(this.friendList);
	}

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
     */
    public void commandAction(Command c, Displayable s) {        
        if (c == this.backCommand) {
        	// Back sends signal 4 instead of changing screens directly.
        	sendSignal(4);
        } else if (c == this.selectCommand && this.friends != null && this.friends.length != 0) {
        	// The list index maps straight onto friends, which relies on rows being added in array
        	// order.
        	sendEvent(1, friends[this.friendList.getSelectedIndex()]);
        }        
    }

    static ChoiceList getFriendList(FriendListScreen screen) {
        return screen.friendList;
    }

}
