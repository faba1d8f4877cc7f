package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Friend picker based on a list of contacts.
 */
public class FriendSelectForm extends AsyncImageScreen implements CommandListener
{
    private ChoiceList list;
    private ContactInfo[] friends;

    private Command optionsCommand = new Command("Options", Command.OK, 0);
    private Command finishCommand = new Command("Finish", Command.BACK, 1);

    public FriendSelectForm(ContactInfo[] friends)
    {
        this.friends = friends;
        
        // Title depends on the size of the friends list.
        //
        list = new ChoiceList(buildTitle(), Choice.IMPLICIT);
        // Every row starts with the default avatar; the real one is swapped in later by its row
        // index.
        Image avatar = MessageDialogs.loadResourceImage((byte) 40); // get default avatar while we're waiting to load
        int avatarIndex;

        // Go through the list.
        // Add a row for every item, using the avatar image.
        //
        for (int i = 0; i < friends.length; i++)
        {
            ContactInfo friend = friends[i];
			
            avatarIndex = list.append(friend.getName() + "\n" + friend.getPhoneNumber(), avatar);
            // The callback keeps the row index, so rows must not shift before the loads finish.
            AsyncImageScreen.queueImageLoad(list.getTitle(), friend.getId(), (byte) 1, 1, 1, new FriendSelectAvatarCallback(this, avatarIndex));
        }

        list.setSelectCommand(optionsCommand);
		list.addCommand(finishCommand);
        list.setCommandListener(this);
    }
    
    public void show()
    {
		HandiviMIDlet.showScreen(list);
    }
    
    // If the friend has been deleted, remove from the
    // friends array, then flip the screen.
    //
    public void removeFriend()
    {
        // find the item's index
        //
        int current = list.getSelectedIndex();
        
        // Assumes a row is selected; with nothing selected (-1) no row is skipped and the loop
        // overruns the smaller array.
        ContactInfo[] smaller = new ContactInfo[friends.length - 1];
        int rewind = 0;
        for (int i = 0; i < friends.length; i++)
        {
            if (i != current)
            {
                smaller[rewind++] = friends[i];
            }
        }
        // The array and the list rows must stay in the same order, so both drop the same index and
        // the title count follows.
        friends = smaller;
        list.setTitle(buildTitle());
        
        // Remove the row from the list.
        //
		list.delete(current);
    }
    
    public void commandAction(Command c, Displayable d)
    {
        if (c == optionsCommand)
        {
            OptionListScreen options = new OptionListScreen("Options", true,
                                            new int[] {Canvas.KEY_NUM1, Canvas.KEY_NUM9},
                                            new String[] {"Add", "Add all"},
                                            new FoundFriendOptionsListener(this));
            options.show();
        }
        else if (c == finishCommand)
        {
			sendSignal(3);
        }
    }
    
    private String buildTitle()
    {
        // string it up...
        String amount = String.valueOf(friends.length);
        return "" + amount + " friends found";
    }

    static ContactInfo[] getFriends(FriendSelectForm form)
    {
        return form.friends;
    }

    static ChoiceList getList(FriendSelectForm form)
    {
        return form.list;
    }
}
